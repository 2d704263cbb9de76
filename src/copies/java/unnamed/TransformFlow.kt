package unnamed

/**
 * Flow that collects [flow] through a [SafeFlowCollector] built from each collector and [block].
 */
internal class TransformFlow<T>(
    val flow: SharedFlow<T>,
    val block: suspend FlowCollector<T>.() -> Unit
) : SharedFlow<T> {

    /**
     * Each collect call wraps its own collector, so block runs once per collection.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        flow.collect(SafeFlowCollector(collector, block))
    }
}
