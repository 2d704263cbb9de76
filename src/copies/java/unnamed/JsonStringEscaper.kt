/*
 * Escapes strings for JSON output. ESCAPES maps each character code below the table size to its
 * escape text, and null means the character is copied as is. appendQuotedString walks the string
 * once, copying unescaped runs in bulk and splicing in escapes. ESCAPE_CODES mirrors the same set
 * of characters as single bytes.
 */
package unnamed

internal object JsonStringEscaper {
    /**
     * The table covers codes 0 up to the backslash at 92. Any higher code falls outside it and is
     * never escaped.
     */
    const val ESCAPE_STRINGS_SIZE = 0x5d
    @JvmField
    val ESCAPES: Array<String?> = arrayOfNulls<String?>(ESCAPE_STRINGS_SIZE).also {
        for (i in 0 until 0x20) {
            val code = "\\u${hexDigit(i shr 12)}${
                hexDigit(
                    i shr 8
                )
            }${
                hexDigit(
                    i shr 4
                )
            }${
                hexDigit(i)
            }"
            it[i] = code
        }
        it['"'.code] = "\\\""
        it['\\'.code] = "\\\\"
        it['\t'.code] = "\\t" // 0x9
        it['\b'.code] = "\\b" // 0x8
        it['\n'.code] = "\\n" // 0xa
        it['\r'.code] = "\\r" // 0xd
        it[0xc] = "\\f"
    }

    @JvmField
    val ESCAPE_CODES = ByteArray(ESCAPE_STRINGS_SIZE).also {
        for (i in 0 until 0x20) it[i] = 1
        it['"'.code] = '"'.code.toByte()
        it['\\'.code] = '\\'.code.toByte()
        it['\t'.code] = 't'.code.toByte()
        it['\b'.code] = 'b'.code.toByte()
        it['\n'.code] = 'n'.code.toByte()
        it['\r'.code] = 'r'.code.toByte()
        it[0xc] = 'f'.code.toByte()
    }

    @JvmStatic
    fun hexDigit(x: Int): Char = (x and 0xf).let {
        (it + if (it < 10) '0'.code else 'a'.code - 10).toChar()
    }

    /**
     * Appends [value] to [builder] in quotes, escaping some characters as needed.
     */
    @JvmStatic
    fun appendQuotedString(builder: StringBuilder, value: String) {
        builder.append('"')

        var lastPos = 0
        value.forEachIndexed { i, c ->
            val escape = ESCAPES.getOrElse(c.code) { null }

            if (escape != null) {
                // Flushes the unescaped run from lastPos up to i before writing the escape. For
                // a"b, i=1 appends a and then \", and lastPos becomes 2.
                builder.append(value, lastPos, i)
                builder.append(escape)

                lastPos = i + 1
            }
        }

        // lastPos stays 0 only when nothing was escaped, and then the whole value is appended in
        // one call.
        if (lastPos != 0) {
            builder.append(value, lastPos, value.length)
        } else builder.append(value)

        builder.append('"')
    }
}
