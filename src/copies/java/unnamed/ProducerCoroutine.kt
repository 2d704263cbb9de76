/*
 * Coroutine that feeds a channel and closes it when the body finishes. Normal completion closes it
 * without a cause. Cancellation closes it with the cause, which goes to the context's handler only
 * when the channel did not take it and it was not handled.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ProducerCoroutine<E>(context: CoroutineContext, channel: AbstractChannel<E>) :
    ChannelCoroutine<Unit>(context, channel), ProducerScope<E> {

    /**
     * Normal completion closes the channel with no cause.
     */
    override fun onCompleted(value: Unit) {
        channel.close(null)
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // close returns false when the channel was already closed, so the cause was not passed to
        // it.
        val processed = channel.close(cause)
        // Report the exception only if closing the channel did not take it and it was not handled
        if (!processed && !handled) handleCoroutineException(context, cause)
    }

    override val isActive: Boolean
        get() = super.isActive
}
