/*
 * Implements c and d for any Collection through its own iterator and size.
 */
package unnamed

@PublishedApi
internal abstract class if_<E, C : Collection<E>, B>(element: KSerializer<E>) : hf<E, C, B>(element) {
    override fun C.c(): Iterator<E> = iterator()

    override fun C.d(): Int = size
}
