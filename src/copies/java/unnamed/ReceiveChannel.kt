/*
 * Reading end of a channel: receive suspends for an element, and receiveCatching wraps the outcome
 * in a ChannelResult.
 */
package unnamed

import java.util.concurrent.CancellationException

/**
 * Receiving side of a value source: polling, cancelling, and suspending receives.
 */
public interface ReceiveChannel<out E> {
    public fun pollValue(): Any?
    public fun cancel(cause: CancellationException?)
    public suspend fun receive(): E
    public suspend fun receiveCatching(): ChannelResult<E>
}
