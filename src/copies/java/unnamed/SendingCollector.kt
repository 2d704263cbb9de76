/*
 * Flow collector that forwards every emitted value to a channel through send.
 */
package unnamed

internal class SendingCollector<T>(private val channel: SendChannel<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {

        // Suspends while the channel is full, so a slow consumer slows the producer.
        channel.send(value)
    }

}
