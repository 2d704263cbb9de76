package unnamed

internal class FlowEmitter<T>(private val collector: SendChannel<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {

        // Suspends while the channel is full, so a slow consumer slows the producer.
        collector.send(value)
    }

}
