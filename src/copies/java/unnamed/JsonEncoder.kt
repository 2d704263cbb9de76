/*
 * Encoder usable for single values and for composites, which also exposes its Json.
 */
package unnamed

/**
 * Encoder that also exposes its Json and encodes JsonElement values.
 */
interface JsonEncoder : Encoder, CompositeEncoder {
    fun getJson(): Json
    fun encodeJsonElement(element: JsonElement)
}
