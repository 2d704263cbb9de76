/*
 * A base decoder that reads values positionally from one stream. Every element-level call ignores
 * the descriptor and index and forwards to the matching plain decode method, and nested structures
 * reuse this same object. Subclasses must supply the byte, short, int and long readers. Boolean,
 * float, double, char, string and enum reads throw a SerializationException unless a subclass
 * overrides them. Because decodeSequentially is true by default, elements are read strictly in the
 * order the deserializer asks for them.
 */
package unnamed

abstract class AbstractDecoder : Decoder, CompositeDecoder {

    // Primitives
    final override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean {
        return decodeBoolean()
    }

    final override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte {
        return decodeByte()
    }

    final override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short {
        return decodeShort()
    }

    final override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        return decodeInt()
    }

    final override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        return decodeLong()
    }

    final override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float {
        return decodeFloat()
    }

    final override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double {
        return decodeDouble()
    }

    final override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char {
        return decodeChar()
    }

    final override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
        return decodeString()
    }

    // Inline support
    final override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder {
        // The element's own descriptor goes to decodeInline, which by default returns this, so
        // inline values are read from the same stream.
        return decodeInline(descriptor.getElementDescriptor(index))
    }

    // Nullable/optional support
    final override fun decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializer<Any?>,
        previousValue: Any?
    ): Any? {
        // With the default decodeSequentially of true, this always delegates. The
        // decodeNull-then-null branch is reached only when the element is not nullable and a
        // subclass returns false from decodeSequentially. previousValue is ignored.
        return if (deserializer.descriptor.isNullable || decodeSequentially()) decodeSerializableValue(deserializer) else {
            decodeNull()
            null
        }
    }

    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T = decodeSerializableValue(deserializer)

    override fun decodeInline(descriptor: SerialDescriptor): Decoder {
        return this
    }

    // Primitives
    override fun decodeBoolean(): Boolean = throwNotSupported()
    /**
     * Only these four integer readers are left abstract, so every concrete subclass must read
     * them.
     */
    abstract override fun decodeByte(): Byte
    abstract override fun decodeShort(): Short
    abstract override fun decodeInt(): Int
    abstract override fun decodeLong(): Long
    override fun decodeFloat(): Float = throwNotSupported()
    override fun decodeDouble(): Double = throwNotSupported()
    override fun decodeChar(): Char = throwNotSupported()
    override fun decodeString(): String = throwNotSupported()

    // Structured
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder {
        // Returning this means nested structures share the same read position, and no begin or end
        // marker is consumed.
        return this
    }

    override fun endStructure(descriptor: SerialDescriptor) {
    }

    override fun decodeSequentially(): Boolean {
        return true
    }

    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T = deserializer.deserialize(this)

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = throwNotSupported()

    /**
     * The message names the runtime subclass, which shows which decoder rejected the call.
     */
    fun throwNotSupported(): Nothing {
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    /**
     * Does nothing and consumes no input, so a null costs no bytes in the stream.
     */
    override fun decodeNull() {
    }

    final override fun close() {
    }
}
