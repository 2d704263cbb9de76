/*
 * Contract for writing one char, string, name or long value.
 */
package unnamed

/**
 * Writes single primitive values.
 */
@PublishedApi
internal interface PrimitiveWriter {
    fun writeChar(value: Char)
    fun writeString(value: String)
    fun writeName(value: String)
    fun writeLong(value: Long)
}
