/*
 * Serializes ArrayList values through CollectionSerializer, using an ArrayList as both the builder
 * and the result, so decoding fills one list and hands it back.
 */
package unnamed

@PublishedApi
internal class ArrayListSerializer<E>(element: KSerializer<E>) :
    CollectionSerializer<E, ArrayList<E>, ArrayList<E>>(element) {
    override val descriptor: SerialDescriptor = ArrayListDescriptor(element.descriptor)
    override fun builder(): ArrayList<E> = ArrayList()
    override fun ArrayList<E>.builderCapacity(): Int = size
    override fun ArrayList<E>.toBuilder(): ArrayList<E> = ArrayList(this)
    override fun ArrayList<E>.toResult(): ArrayList<E> =
        this // expect no extra copy
    /**
     * Inserts at the given position and shifts later elements, so the index must be within
     * 0..size.
     */
    override fun ArrayList<E>.insert(index: Int, element: E) {
        add(index, element)
    }
}
