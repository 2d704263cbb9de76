/*
 * Serializes a Long by delegating directly to the encoder's and decoder's long methods.
 */
package unnamed

/**
 * Primitive Long serializer.
 *
 */
@PublishedApi
internal object LongSerializer : KSerializer<Long> {
    /**
     * Described as primitive kind LONG under the name kotlin.Long.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Long", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): Long = decoder.decodeLong()

    override fun serialize(encoder: Encoder, value: Long) = encoder.encodeLong(value)
}
