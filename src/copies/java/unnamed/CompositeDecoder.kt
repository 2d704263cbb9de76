/*
 * Reads a structured value one element at a time. Each read names the descriptor and element index
 * it expects. There are typed readers for primitives and strings, and generic readers that
 * delegate to a deserializer. A separate call returns a nested decoder. The structure is closed
 * with endStructure or endDecoding.
 */
package unnamed

/**
 * Reads the elements of a structured value, each addressed by its descriptor and index.
 */
interface CompositeDecoder {

    fun decodeElementIndex(descriptor: SerialDescriptor): Int

    val serializersModule: SerializersModule

    fun endStructure(descriptor: SerialDescriptor)

    fun endDecoding()

    /**
     * Unlike the primitive readers, this takes a deserialization strategy for the element type and
     * a previousValue that may be null.
     */
    fun <T> decodeSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<T>, previousValue: T?): T

    /**
     * The nullable form needs a full serializer of T? rather than a deserialization strategy, and
     * its result may be null.
     */
    fun <T : Any> decodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: KSerializer<T?>, previousValue: T?): T?

    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int

    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean

    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double

    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float

    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte

    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char

    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short

    /**
     * Returns a Decoder for the element at [index], not a decoded value.
     */
    fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder
}
