/*
 * Wraps each collector so that the action sees every upstream value before the collector does.
 */
package unnamed

internal class SafeCollectFlow<T>(
    private val action: suspend (T) -> Unit,
    private val flow: Flow<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(SafeCollectCollector(collector, action))
    }
}
