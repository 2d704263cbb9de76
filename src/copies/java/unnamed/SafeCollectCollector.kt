/*
 * Runs the action on each value first; if the action throws, that value does not go downstream.
 */
package unnamed

public class SafeCollectCollector<T>(
    private val collector: FlowCollector<T>,
    private val action: suspend (T) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action(value)
        collector.emit(value)
    }
}
