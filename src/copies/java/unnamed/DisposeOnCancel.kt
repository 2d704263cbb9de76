/*
 * Releases the wrapped handle whenever cancellation is reported, whether through onCancellation or
 * invoke.
 */
package unnamed

internal class DisposeOnCancel(
    val handle: DisposableHandle
) : CancelHandler() {
    override fun onCancellation(cause: Throwable?) { handle.dispose() }
    override fun invoke(cause: Throwable?) { onCancellation(cause) }
    override fun toString(): String = "DisposeOnCancel[$handle]"
}
