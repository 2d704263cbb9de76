/*
 * Serializes a UIntArray as a list of inline Int elements, reinterpreting each value's bits both
 * ways. Arrays are built through UIntArrayBuilder.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.PublishedApi
import kotlin.UInt
import kotlin.UIntArray

@ExperimentalUnsignedTypes
@PublishedApi
internal object UIntArraySerializer : ArrayLikeSerializer<UInt, UIntArray, UIntArrayBuilder>(UIntSerializer) {
    override fun collectionSize(collection: UIntArray): Int = collection.size
    override fun toBuilder(collection: UIntArray): UIntArrayBuilder = UIntArrayBuilder(collection)
    override fun empty(): UIntArray = UIntArray(0)
    override fun serializeContent(encoder: CompositeEncoder, content: UIntArray, size: Int) {
        // Each element is written as a signed Int with the same bits, e.g. 4294967295u becomes -1.
        for (i in 0 until size) encoder.encodeInlineElement(descriptor, i).encodeInt(content[i].toInt())
    }

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: UIntArrayBuilder, checkIndex: Boolean) {
        // toUInt reverses the write, so -1 read back gives 4294967295u.
        val value = decoder.decodeInlineElement(descriptor, index).decodeInt().toUInt()
        // make room in the builder, then store at its current position
        builder.ensureCapacity()
        // position++ stores at the old position and then advances, so successive reads fill slots
        // 0, 1, 2 in order. The index argument only picks the inline decoder.
        builder.storage[builder.position++] = value
    }
}
