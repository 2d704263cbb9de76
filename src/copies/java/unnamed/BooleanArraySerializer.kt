/*
 * Serializes BooleanArray values one element at a time through ArrayLikeSerializer, using this
 * serializer's descriptor for every element. Decoding grows a BooleanArrayBuilder and appends each
 * decoded boolean at its position; encoding writes the first size entries by index.
 */
package unnamed

@PublishedApi
internal object BooleanArraySerializer : ArrayLikeSerializer<Boolean, BooleanArray, BooleanArrayBuilder>(BooleanSerializer)
{
    override fun BooleanArray.collectionSize(): Int = size

    override fun readElement(decoder: ElementDecoder, index: Int, builder: BooleanArrayBuilder, checkIndex: Boolean)
    {
        val value = decoder.decodeBooleanElement(descriptor, index)
        builder.ensureCapacity()
        builder.buffer[builder.position++] = value
    }

    override fun BooleanArray.toBuilder(): BooleanArrayBuilder = BooleanArrayBuilder(this)

    override fun empty(): BooleanArray = BooleanArray(0)

    override fun writeContent(encoder: ElementEncoder, content: BooleanArray, size: Int)
    {
        for (i in 0 until size)
            encoder.encodeBooleanElement(descriptor, i, content[i])
    }
}
