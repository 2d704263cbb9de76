/*
 * Serializes a UShortArray as a run of inline short elements, converting each value bit for bit,
 * so 65535 travels as -1 and -1 reads back as 65535.
 */
package unnamed

@ExperimentalUnsignedTypes
@PublishedApi
internal object UShortArraySerializer : ArrayLikeSerializer<UShort, UShortArray, UShortArrayBuilder>(UShortSerializer) {
    override fun collectionSize(content: UShortArray): Int = content.size
    /**
     * The builder is seeded with the content viewed as a ShortArray.
     */
    override fun toBuilder(content: UShortArray): UShortArrayBuilder = UShortArrayBuilder(content.asShortArray())
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: UShortArrayBuilder, checkIndex: Boolean) {
        val element = decoder.decodeInlineElement(descriptor, index).decodeShort().toUShort()
        // Capacity is ensured before the write so position stays inside buffer; elements land at
        // position in call order, not at index.
        builder.ensureCapacity()
        builder.buffer[builder.position++] = element.toShort()
    }
    override fun empty(): UShortArray = UShortArray(0)
    override fun serializeContent(encoder: Encoder, content: UShortArray, size: Int) {
        // size must not exceed content.size, or indexing content throws.
        for (i in 0 until size)
            encoder.encodeInlineElement(descriptor, i).encodeShort(content[i].toShort())
    }
}
