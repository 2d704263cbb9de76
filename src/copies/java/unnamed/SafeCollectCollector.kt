package unnamed

public class SafeCollectCollector<T>(
    private val collector: FlowCollector<T>,
    private val ac: suspend (T) -> Unit
) : FlowCollector<T> {
    /**
     * action runs first; if it throws, the value is never emitted.
     */
    override suspend fun emit(value: T) {
        ac(value)
        collector.emit(value)
    }
}
