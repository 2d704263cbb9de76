/*
 * Serializes a value as an empty object structure. When decoding, it checks that the structure
 * holds no elements and returns the instance passed in at construction. The descriptor is built
 * lazily once and shared by both directions.
 */
package unnamed

import kotlin.LazyThreadSafetyMode.PUBLICATION

@PublishedApi
internal class UnitSerializer<T : Any>(objectInstance: Unit) : KSerializer<T> {
    private val lazyDescriptor =
        lazy(PUBLICATION) {
            buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT) {
                annotations = emptyList()
            }
        }

    override val descriptor: SerialDescriptor
        get() = lazyDescriptor.value

    override fun serialize(encoder: Encoder, value: T) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): T {
        val desc = descriptor

        decoder.beginStructure(desc).run {
            // Any index other than the end marker makes decoding fail, so input that carries
            // fields is rejected rather than ignored.
            val index = decodeElementIndex(desc)
            // -1 means the structure has no further elements
            if (index != -1) {
                throw SerializationException("Unexpected index $index")
            }
            endStructure(desc)
        }
        return _value
    }

    @Suppress("ObjectPropertyName") private val _value: T = objectInstance as T

    private val annotations: List<Annotation> = emptyList()

}
