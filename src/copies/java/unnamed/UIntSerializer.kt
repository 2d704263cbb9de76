/*
 * Serializes UInt as an inline Int. The bits are reinterpreted rather than range-checked, so
 * 4294967295u is written as -1 and reads back as 4294967295u.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal object UIntSerializer : KSerializer<UInt> {
    override val descriptor: PrimitiveDescriptor = SerializerLookup.inlinePrimitiveDescriptor("kotlin.UInt", IntSerializer)
    override fun serialize(encoder: Encoder, value: UInt) {
        encoder.encodeInline(descriptor).encodeInt(value.toInt())
    }

    override fun deserialize(decoder: Decoder): UInt = decoder.decodeInline(descriptor).decodeInt().toUInt()
}
