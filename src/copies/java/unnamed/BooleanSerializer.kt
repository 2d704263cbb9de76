package unnamed

import kotlin.PublishedApi

@PublishedApi
internal object BooleanSerializer : JsonSerializer<Boolean> {
    override fun deserialize(decoder: ValueReader): Boolean = decoder.readBoolean()

    /**
     * The "kotlin.Boolean" name with BOOLEAN kind marks this as the serializer for primitive
     * booleans.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN)

    override fun serialize(encoder: Encoder2, obj: Boolean) {
        encoder.writeBoolean(obj)
    }
}
