/*
 * Serializes a LinkedHashSet as a set: decoding fills a fresh set, which is itself the result, so
 * insertion order is kept and duplicates collapse.
 */
package unnamed

@PublishedApi
internal class LinkedHashSetSerializer<E>(eSerializer: KSerializer<E>) :
    CollectionSerializer<E, LinkedHashSet<E>, LinkedHashSet<E>>(eSerializer) {

    override val descriptor: SerialDescriptor = SetDescriptor(eSerializer.descriptor)

    override fun createBuilder(): LinkedHashSet<E> = LinkedHashSet()
    override fun builderSize(builder: LinkedHashSet<E>): Int = builder.size
    /**
     * The index is ignored, and a repeated element leaves the size unchanged.
     */
    override fun insertElement(builder: LinkedHashSet<E>, index: Int, element: E) { builder.add(element) }
    override fun toResult(builder: LinkedHashSet<E>): LinkedHashSet<E> = builder
    override fun toBuilder(collection: LinkedHashSet<E>): LinkedHashSet<E> = LinkedHashSet(collection)
}
