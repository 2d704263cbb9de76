/*
 * Encodes a ShortArray element by element with the short serializer, and decodes elements into a
 * ShortArrayBuilder that grows as they arrive.
 */
package unnamed

@PublishedApi
internal object ShortArraySerializer : ArrayLikeSerializer<Short, ShortArray, ShortArrayBuilder>(ShortSerializer) {
    override fun empty(): ShortArray = ShortArray(0)

    override fun ShortArray.toBuilder(): ShortArrayBuilder {
        return ShortArrayBuilder(this)
    }
    override fun ShortArray.getSize(): Int {
        return this.size
    }

    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: ShortArrayBuilder,
        checkIndex: Boolean
    ) {
        val value = decoder.decodeShortElement(descriptor, index)
        // Grow the buffer if needed, then store the element
        builder.ensureCapacity()
        // The position is advanced after the store, so the next element goes into the following
        // slot.
        builder.buffer[builder.position++] = value
    }

    override fun writeContent(encoder: CompositeEncoder, content: ShortArray, size: Int) {
        // Writes only the first size elements, each under its own index.
        for (i in 0 until size) encoder.encodeShortElement(descriptor, i, content[i])
    }
}
