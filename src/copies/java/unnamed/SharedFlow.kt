/*
 * A Flow whose collect never completes normally.
 */
package unnamed

interface SharedFlow<out T> : Flow<T> {
    /**
     * Returns Nothing, so collect can end only by throwing.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing
}
