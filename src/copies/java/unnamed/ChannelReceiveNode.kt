/*
 * Channel receivers that always accept with ACCEPTED, must handle closing, and may add a
 * cancellation handler.
 */
package unnamed

import kotlinx.coroutines.internal.a

abstract class ChannelReceiveNode<E> : a(), ChannelReceiver<E> {

    final override fun acceptToken(): Any = ACCEPTED

    open fun cancellationHandler(value: E): ((Throwable) -> Unit)? = null

    abstract fun onClosed(closed: ClosedChannelNode<*>)
}
