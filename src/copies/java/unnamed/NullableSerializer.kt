package unnamed

/**
 * Wraps a serializer so that null values are written and read as well as
 * the non-null values of the wrapped serializer's type.
 */
@PublishedApi
internal class NullableSerializer<T : Any>(
    val serializer: JsonSerializer<T>,
) : JsonSerializer<T?> {
    override val descriptor: SerialDescriptor = SerialDescriptorImpl(serializer.descriptor)

    override fun serialize(encoder: Encoder2, value: T?) {
        if (value != null) {
            // The not-null mark goes before the value so a reader can tell it apart from a written
            // null.
            encoder.writeNotNullMark()
            encoder.writeSerializableValue(serializer, value)
        } else {
            encoder.writeNull()
        }
    }

    override fun deserialize(decoder: ValueReader): T? {
        // When no value is present, the null entry is skipped so the reader stays aligned for the
        // next value.
        return if (decoder.hasNext()) {
            decoder.read(serializer)
        } else {
            decoder.skipValue()
            null
        }
    }

    /**
     * Equality depends only on the wrapped serializer, so two wrappers of the same serializer are
     * equal. hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as NullableSerializer<*>
        if (serializer != other.serializer) return false
        return true
    }

    override fun hashCode(): Int {
        return serializer.hashCode()
    }
}
