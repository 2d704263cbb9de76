/*
 * Serializer for collections whose elements all use one elementSerializer. Reading decodes each
 * element and passes it to insertElement at its index. Writing encodes exactly collectionSize
 * elements, in iterator order, inside one structure.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal abstract class CollectionLikeSerializer<Element : Any?, Collection : Any?, Builder : Any?>(
    val elementSerializer: KSerializer<Element>
) : AbstractCollectionSerializer<Element, Collection, Builder>() {
    abstract override val descriptor: SerialDescriptor

    abstract fun insertElement(index: Int, builder: Builder, element: Element)

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean) {
        // checkIndex is ignored, and each decoded element goes to insertElement at its index.
        insertElement(index, builder, decoder.decodeSerializableElement(descriptor, index, elementSerializer, null))
    }

    override fun serialize(encoder: Encoder, obj: Collection) {
        // Size and iterator are taken before beginStructure, so both describe the collection as it
        // was when writing started.
        val size = obj.collectionSize()
        val collectionDescriptor = descriptor
        val composite = encoder.beginStructure(collectionDescriptor)
        val iterator = obj.collectionIterator()
        // Exactly collectionSize elements are encoded. Extra iterator items are skipped, and too
        // few make next() throw.
        for (index in 0 until size) {
            // The loop index and the iterator advance together: a three-item list is written at
            // indices 0, 1 and 2, in iteration order.
            composite.encodeSerializableElement(descriptor, index, elementSerializer, iterator.next())
        }
        composite.endStructure(collectionDescriptor)
    }
}
