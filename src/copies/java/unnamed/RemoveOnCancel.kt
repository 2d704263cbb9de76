/*
 * A cancellation handler that calls n() on the wrapped node, whether it is invoked directly or
 * through onCancellation.
 */
package unnamed

class RemoveOnCancel(val node: kotlinx.coroutines.internal.a) : CancellationHandler() {
    override fun onCancellation(error: Throwable?) {
        // Remove this node on cancellation
        node.n()
    }

    override fun invoke(error: Throwable?) {
        onCancellation(error)
    }

    override fun toString(): String = "RemoveOnCancel[$node]"
}
