/*
 * Reads and writes a bare JsonPrimitive through the JSON decoder and encoder, dispatching on the
 * runtime subtype when writing.
 */
package unnamed

/**
 * Performs serialization and deserialization of the raw [JsonPrimitive].
 */
@PublishedApi
internal object JsonPrimitiveSerializer : KSerializer<JsonPrimitive> {
    /**
     * The descriptor has STRING kind and no elements.
     */
    override val descriptor: SerialDescriptor =
        buildSerialDescriptor("kotlinx.serialization.json.JsonPrimitive", PrimitiveKind.STRING, emptyArray()) {}

    override fun deserialize(decoder: Decoder): JsonPrimitive {
        val element = decoder.asJsonDecoder().decodeJsonElement()
        // An object or array here fails, with offset -1 because no input position is known.
        if (element !is JsonPrimitive) throw JsonDecodingException(element.toString(), -1, "Unexpected JSON element, expected JsonPrimitive, had ${element::class}")
        return element
    }

    override fun serialize(encoder: Encoder, value: JsonPrimitive) {
        encoder.asJsonEncoder()
        // JsonNull goes to its own serializer and every other primitive is written as a literal.
        if (value is JsonNull) {
            encoder.encodeSerializableValue(JsonNullSerializer, JsonNull)
        } else {
            // A primitive that is neither JsonNull nor JsonLiteral fails this cast with
            // ClassCastException.
            encoder.encodeSerializableValue(JsonLiteralSerializer, value as JsonLiteral)
        }
    }
}
