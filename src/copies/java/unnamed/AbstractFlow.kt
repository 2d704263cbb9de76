/*
 * Collecting runs the flow's stored block against the collector, wrapped in a SafeCollector bound
 * to the collecting coroutine's context.
 */
package unnamed

import kotlin.coroutines.coroutineContext

abstract class AbstractFlow<T> : Flow<T> {
    final override suspend fun collect(collector: FlowCollector<in T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            // Any subclass that is not a BlockFlow fails this cast with ClassCastException.
            @Suppress("UNCHECKED_CAST")
            (this as BlockFlow<T>).block.invoke(safeCollector)
        } finally {
            // Runs even when the block throws or is cancelled.
            safeCollector.releaseIntercepted()
        }
    }
}
