/*
 * Reading side of serialization. Single values are read with the primitive methods. Structures go
 * through beginStructure, which returns a CompositeDecoder for their elements, and
 * decodeNotNullMark and decodeNull deal with nullable values.
 */
package unnamed

/**
 * Descriptor-taking methods address nested or indexed data; primitive reads take no descriptor.
 */
interface Decoder {
    fun beginStructure(descriptor: r51): CompositeDecoder

    fun decodeEnum(descriptor: r51): Int

    fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T

    fun decodeByte(): Byte

    fun decodeChar(): Char

    fun decodeDouble(): Double

    fun decodeFloat(): Float

    fun decodeInt(): Int

    fun decodeLong(): Long

    fun decodeShort(): Short

    fun decodeString(): String

    fun decodeBoolean(): Boolean

    fun decodeNull()

    fun decodeNotNullMark(): Boolean

    fun decodeInline(descriptor: r51): Decoder
}
