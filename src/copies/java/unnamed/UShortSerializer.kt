/*
 * Serializes UShort through an inline descriptor as a signed short, e.g. 65535 is written as -1
 * and read back as 65535.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal object UShortSerializer : KSerializer<UShort> {
    override val descriptor: PrimitiveDescriptor = inlinePrimitiveDescriptor(
        "kotlin.UShort", ShortKind
    )

    override fun deserialize(decoder: Decoder): UShort =
        decoder.decodeInline(descriptor).decodeShort().toUShort()

    override fun serialize(encoder: Encoder, value: UShort) {
        encoder.encodeInline(descriptor).encodeShort(value.toShort())
    }
}
