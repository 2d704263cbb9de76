package unnamed

interface CollectableFlow<out T> : DataFlow<T> {
    /**
     * Returns Nothing, so collect can end only by throwing.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing
}
