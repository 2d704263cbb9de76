/*
 * Serializes Boolean values as primitives, handing each one straight to the encoder and reading it
 * back from the decoder.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal object BooleanSerializer : KSerializer<Boolean> {
    override fun deserialize(decoder: Decoder): Boolean = decoder.decodeBoolean()

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN)

    override fun serialize(encoder: Encoder, obj: Boolean) {
        encoder.encodeBoolean(obj)
    }
}
