/*
 * Serializes CharArray values as indexed char elements through the descriptor. writeContent
 * encodes the first size chars in order. Each readElement call decodes one char, has the builder
 * ensure capacity, then stores the char at builder.size and increments that count.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal object CharArraySerializer : ArrayLikeSerializer<Char, CharArray, CharArrayBuilder>(CharSerializer) {
    override fun CharArray.collectionSize(): Int = size
    override fun CharArray.toBuilder(): CharArrayBuilder = CharArrayBuilder(this)
    override fun empty(): CharArray = CharArray(0)
    override fun CompositeDecoder.readElement(
        index: Int,
        builder: CharArrayBuilder,
        checkIndex: Boolean
    ) {
        val value = decodeCharElement(descriptor, index)
        builder.ensureCapacity()
        builder.buffer[builder.size++] = value
    }

    override fun CompositeEncoder.writeContent(
        content: CharArray,
        size: Int
    ) {
        for (i in 0 until size)
            encodeCharElement(descriptor, i, content[i])
    }
}
