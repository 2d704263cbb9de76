package unnamed

class FlowCombiner<T>(
    val upstream: Flow<T>,
    val catchAction: suspend (FlowCollector<T>, Throwable) -> Unit
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // An exception raised by the upstream is returned here and handed to catchAction
        val exception = catchUpstreamException(upstream, collector)
        // A null result means upstream finished without an exception, so catchAction is skipped.
        if (exception != null) {
            catchAction(collector, exception)
        }
    }
}
