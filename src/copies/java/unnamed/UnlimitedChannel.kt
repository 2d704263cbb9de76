/*
 * Extends d, forwarding onUndeliveredElement and returning true from g, i, n and p.
 */
package unnamed

class UnlimitedChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : d<E>(onUndeliveredElement) {
    override fun g(): Boolean = true
    override fun i(): Boolean = true
    override fun n(): Boolean = true
    override fun p(): Boolean = true
}
