/*
 * Serializer for any JsonElement, whose descriptor is a sealed polymorphic kind built from those
 * five elements. Decoding reads a whole element through the JSON decoder, and encoding hands each
 * subtype to its own serializer.
 */
package unnamed

@PublishedApi
internal object JsonElementSerializer : KSerializer<JsonElement> {
    override val descriptor: SerialDescriptor = buildSerialDescriptor(
        "kotlinx.serialization.json.JsonElement",
        PolymorphicKind.SEALED,
        builder = JsonElementDescriptorBuilder
    )

    override fun deserialize(decoder: Decoder): JsonElement {
        return decoder.asJsonDecoder().decodeJsonElement()
    }

    override fun serialize(encoder: Encoder, value: JsonElement) {
        // The returned JSON encoder is discarded, and writing goes on through the plain encoder.
        encoder.asJsonEncoder()
        when (value) {
            is JsonPrimitive -> encoder.encodeSerializableValue(JsonPrimitiveSerializer, value)
            is JsonObject -> encoder.encodeSerializableValue(JsonObjectSerializer, value)
            is JsonArray -> encoder.encodeSerializableValue(JsonArraySerializer, value)
        }
    }
}
