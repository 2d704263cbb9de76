/*
 * Base for serializers of list-like values. Deserializing starts a builder from createBuilder,
 * reads each element index from the decoder into it, and turns the builder into the result with
 * buildResult. Subclasses supply the builder, its size, the per-element read and the final
 * conversion, plus the size and iterator used when writing.
 */
package unnamed

internal abstract class AbstractCollectionSerializer<Element : Any?, ElementList, Builder> : KSerializer<ElementList> {
    /**
     * Deserializing is always a merge into a new builder, so no earlier value of the collection
     * takes part.
     */
    override fun deserialize(decoder: Decoder): ElementList {
        return merge(decoder)
    }

    fun merge(decoder: Decoder): ElementList {
        // If createBuilder returns a builder that already holds n elements, the first decoded
        // index 0 becomes n.
        val builder = createBuilder()
        // Decoded indices are offset by the builder's starting size, so new elements land after
        // any it already holds.
        val startIndex = builderSize(builder)
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The result is ignored: elements are always read one index at a time.
        compositeDecoder.decodeSequentially()
        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            // -1 marks the end of the structure.
            if (index == -1) {
                break
            }
            // True asks readElement to check the index.
            readElement(compositeDecoder, index + startIndex, builder, true)
        }
        // Must follow the last element and come before building the result.
        compositeDecoder.endStructure(descriptor)
        // buildResult is reached only after the decoder reports -1, so every element has been read
        // before the result is built.
        return buildResult(builder)
    }

    abstract fun createBuilder(): Builder
    abstract fun builderSize(builder: Builder): Int
    abstract fun toBuilder(collection: ElementList): Builder
    abstract fun collectionIterator(collection: ElementList): Iterator<Element>
    abstract fun collectionSize(collection: ElementList): Int
    abstract fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean)
    abstract fun buildResult(builder: Builder): ElementList
}
