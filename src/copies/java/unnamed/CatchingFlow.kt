/*
 * Runs a completion action after the upstream flow is collected: with the error before rethrowing
 * it on failure, or with null on success.
 */
package unnamed

import kotlin.coroutines.coroutineContext

internal class CatchingFlow<T>(private val upstream: Flow<T>, private val action: suspend FlowCollector<T>.(Throwable?) -> Unit) : Flow<T> {


    override suspend fun collect(collector: FlowCollector<T>) {

        try {
            upstream.collect(collector)
        } catch (e: Throwable) {
            // Run the completion action with the failure, then rethrow it
            ThrowingCollector(e).invokeSafely(action, e)
            throw e
        }

        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            (safeCollector as FlowCollector<T>).action(null)
        } finally {
            // Released in finally so the wrapper is freed even when the action throws.
            safeCollector.releaseIntercepted()
        }
    }

}
