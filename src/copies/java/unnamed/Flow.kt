/*
 * Stream whose only operation, collect, hands its values to a FlowCollector.
 */
package unnamed

/**
 * Because this is a fun interface, a single suspend lambda can implement it.
 */
public fun interface Flow<out T> {
    public suspend fun collect(collector: FlowCollector<T>)
}
