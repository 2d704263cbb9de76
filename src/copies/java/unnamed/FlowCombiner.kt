package unnamed

class FlowCombiner<T>(
    val upstream: DataFlow<T>,
    val catchAction: suspend (l00<T>, Throwable) -> Unit
) : DataFlow<T> {
    override suspend fun collect(collector: l00<T>) {
        // An exception raised by the upstream is returned here and handed to catchAction
        val exception = catchUpstreamException(upstream, collector)
        // A null result means upstream finished without an exception, so catchAction is skipped.
        if (exception != null) {
            catchAction(collector, exception)
        }
    }
}
