/*
 * Adapts a serializer of non-null values to nullable ones. serialize writes a not-null mark and
 * then the wrapped serializer's output, or writes a null. deserialize reads the mark first to
 * choose which of the two to read back. Equality and hash code depend only on the wrapped
 * serializer.
 */
package unnamed

/**
 * Wraps a serializer so that null values are written and read as well as
 * the non-null values of the wrapped serializer's type.
 */
@PublishedApi
internal class NullableSerializer<T : Any>(
    val serializer: KSerializer<T>,
) : KSerializer<T?> {
    override val descriptor: SerialDescriptor = SerialDescriptorForNullable(serializer.descriptor)

    override fun serialize(encoder: Encoder, value: T?) {
        if (value != null) {
            // The mark must come before the value, because deserialize checks it to decide whether
            // a value follows.
            encoder.encodeNotNullMark()
            encoder.encodeSerializableValue(serializer, value)
        } else {
            encoder.encodeNull()
        }
    }

    override fun deserialize(decoder: Decoder): T? {
        return if (decoder.decodeNotNullMark()) {
            decoder.decodeSerializableValue(serializer)
        } else {
            decoder.decodeNull()
            null
        }
    }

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
