package unnamed

/**
 * Encoder that also exposes a schema and encodes JsonElement values.
 */
interface SerialEncoder : Encoder2, ch {
    fun getSchema(): ra0
    fun encodeValue(value: JsonElement)
}
