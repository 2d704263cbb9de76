package unnamed

/**
 * A [StreamWriter] that writes integers as unsigned values with optional quotation marks.
 *
 * @param quoted Whether to wrap the unsigned values in quotation marks.
 */
class QuotedUnsignedWriter(
    writer: PrimitiveWriter,
    private val quoted: Boolean
) : StreamWriter(writer) {

    /**
     * The signed bits are read as unsigned, so a Byte of -1 is written as 255.
     */
    override fun writeUByte(value: Byte) {
        if (quoted) writeQuoted(value.toUByte().toString())
        else writeUnquoted(value.toUByte().toString())
    }

    override fun writeUInt(value: Int) {
        if (quoted) writeQuoted(value.toUInt().toString())
        else writeUnquoted(value.toUInt().toString())
    }

    /**
     * A Long of -1 is written as 18446744073709551615.
     */
    override fun writeULong(value: Long) {
        if (quoted) writeQuoted(value.toULong().toString())
        else writeUnquoted(value.toULong().toString())
    }

    override fun writeUShort(value: Short) {
        if (quoted) writeQuoted(value.toUShort().toString())
        else writeUnquoted(value.toUShort().toString())
    }
}
