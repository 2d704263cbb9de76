package unnamed

/**
 * Primitive Long serializer.
 *
 */
@PublishedApi
internal object LongSerializer : JsonSerializer<Long> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Long", PrimitiveKind.LONG)

    override fun deserialize(decoder: ValueReader): Long = decoder.readLong()

    /**
     * Written and read as a bare Long, matching the LONG kind in the descriptor.
     */
    override fun serialize(encoder: Encoder2, value: Long) = encoder.encodeLong(value)
}
