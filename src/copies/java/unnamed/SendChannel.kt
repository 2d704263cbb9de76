/*
 * Writing end of a channel: send may suspend, trySend never does, and close takes an optional
 * cause.
 */
package unnamed

public interface SendChannel<in E : Any> {

    public suspend fun send(element: E)

    /**
     * Sends without suspending; the returned value carries the outcome.
     */
    public fun trySend(element: E): Any?

    public fun close(cause: Throwable?): Boolean

    public fun invokeOnClose(handler: CloseHandler)

    public val isFull: Boolean
}
