/*
 * A channel flow whose producer block must leave its channel closed for sending by the time it
 * returns. collectTo runs the whole block through the parent first, then throws
 * IllegalStateException if sending is still open. create rebuilds the same block under new
 * settings.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class CallbackFlowBuilder<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlowBuilder<T>(block, context, capacity, onBufferOverflow) {
    public override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> =
        CallbackFlowBuilder(block, context, capacity, onBufferOverflow)

    override suspend fun collectTo(scope: ProducerScope<T>) {
        super.collectTo(scope)
        // The check runs only after super.collectTo has run the entire block, so closing the
        // channel anywhere inside the block satisfies it.
        if (!scope.isClosedForSend) {
            throw IllegalStateException(
                "'awaitClose { yourCallbackOrListener.cancel() }' " +
                        "should be used in the end of callbackFlow block.\n" +
                        "Otherwise, a callback/listener may leak in case of " +
                        "external cancellation.\n" +
                        "See callbackFlow API documentation for the details."
            )
        }
    }
}
