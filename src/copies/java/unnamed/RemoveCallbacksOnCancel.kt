/*
 * A cancellation callback that removes the runnable from the holder's handler for any cause,
 * including null.
 */
package unnamed

class RemoveCallbacksOnCancel(
    private val holder: HandlerHolder,
    private val runnable: Runnable
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        holder.handler.removeCallbacks(runnable)
    }
}
