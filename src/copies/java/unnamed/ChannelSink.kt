/*
 * Lets a producer offer values and close with an optional cause, each call reporting success.
 */
package unnamed

interface ChannelSink<T> : SuspendableCall<T> {
    fun offerValue(value: T): Boolean
    fun closeWithError(cause: Throwable?): Boolean
}
