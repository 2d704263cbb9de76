/*
 * Serializes LongArray values as indexed long elements. Writing encodes indexes 0 until size in
 * order, and reading appends one decoded long per call to the builder.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal object LongArraySerializer : ArrayLikeSerializer<Long, LongArray, LongArrayBuilder>(LongSerializer) {
    override fun LongArray.collectionSize(): Int = size
    override fun LongArray.toBuilder(): LongArrayBuilder = LongArrayBuilder(this)
    override fun empty(): LongArray = LongArray(0)
    override fun CompositeDecoder.readElement(
        index: Int,
        builder: LongArrayBuilder,
        checkIndex: Boolean
    ) {
        val value = decodeLongElement(descriptor, index)
        // Capacity is requested before the store at builder.size, which then advances by one.
        builder.ensureCapacity()
        builder.buffer[builder.size++] = value
    }

    override fun CompositeEncoder.writeContent(
        content: LongArray,
        size: Int
    ) {
        for (i in 0 until size)
            encodeLongElement(descriptor, i, content[i])
    }
}
