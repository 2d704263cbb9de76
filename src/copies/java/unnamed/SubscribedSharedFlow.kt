/*
 * Decorates a SharedFlow: each collection goes through a new SubscribedFlowCollector carrying
 * block and, like the source, never returns normally.
 */
package unnamed

/**
 * Flow that collects [flow] through a [SubscribedFlowCollector] built from each collector and [block].
 */
internal class SubscribedSharedFlow<T>(
    val flow: SharedFlow<T>,
    val block: suspend FlowCollector<T>.() -> Unit
) : SharedFlow<T> {

    /**
     * Each collect call wraps its own collector, so block runs once per collection.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        flow.collect(SubscribedFlowCollector(collector, block))
    }
}
