package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Suspends until [scope] is closed, then calls [block].
 * [block] also runs when the wait fails, before the error is rethrown.
 */
public suspend fun awaitClose(scope: ProducerScope<*>, block: () -> Unit) {
    // Only the coroutine whose job is scope itself may wait; any other caller gets
    // IllegalStateException.
    if (coroutineContext[Job.Key] !== scope) {
        throw IllegalStateException("awaitClose() can only be invoked from the producer context")
    }
    try {
        suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
            val cont = CancellableSuspension<Unit>(1, uCont.intercepted())
            cont.initCancellability()
            // Closing scope resumes the wait.
            scope.invokeOnClose {
                cont.resumeWith(Result.success(Unit))
            }
            cont.getResult()
        }
    } catch (error: Throwable) {
        // block runs exactly once whether the wait ends normally or with an error.
        block()
        throw error
    }
    block()
}
