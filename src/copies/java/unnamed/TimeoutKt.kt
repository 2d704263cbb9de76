/*
 * Runs a block under a time limit. withTimeout and withTimeoutOrNull wrap the caller's
 * continuation in a TimeoutCoroutine. runTimeoutCoroutine then schedules the timeout on the
 * context's Delay, or DefaultDelay, and starts the block directly in the caller's frame, returning
 * its value or COROUTINE_SUSPENDED. A JobCancellationException whose job is that coroutine marks
 * its own timeout: withTimeoutOrNull turns it into null, while withTimeout lets it propagate.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun <U, T : U> runTimeoutCoroutine(
    coroutine: TimeoutCoroutine<U, T>,
    block: suspend CoroutineScope.() -> T
): Any? {
    val interceptor = coroutine.uCont.context[ContinuationInterceptor]
    val delay = (interceptor as? Delay) ?: DefaultDelay
    val handle = delay.invokeOnTimeout(coroutine.timeoutMillis, coroutine, coroutine.context)
    // Disposing the timeout handle when the coroutine completes means a block that finishes in
    // time leaves no pending timeout behind.
    coroutine.disposeOnCompletion(Disposable2(handle))

    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e, false)
    }

    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = coroutine.makeCompleting(result)
    if (state === completingWaitingChildren) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Only the timeout raised by this very coroutine is swallowed here
        if (cause !is JobCancellationException || cause.job !== coroutine) {
            throw cause
        }
        // When this coroutine's own timeout is the cause, an exception thrown by the block itself
        // is rethrown in preference; otherwise the block's plain result is returned.
        if (result is CompletedExceptionally) {
            throw result.cause
        }
        return result
    }
    return unwrap(state)
}

suspend fun <T> withTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> T): T {
    // A zero or negative limit fails at once without starting the block.
    if (timeMillis <= 0L) {
        throw JobCancellationException("Timed out immediately", null)
    } else {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            runTimeoutCoroutine(TimeoutCoroutine(timeMillis, uCont), block)
        }
    }
}

suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    if (timeMillis <= 0L) {
        return null
    } else {
        var coroutine: TimeoutCoroutine<T?, T?>? = null

        try {
            return suspendCoroutineUninterceptedOrReturn { uCont ->
                val timeoutCoroutine = TimeoutCoroutine(timeMillis, uCont)
                coroutine = timeoutCoroutine
                runTimeoutCoroutine(timeoutCoroutine, block)
            }
        } catch (nc: JobCancellationException) {
            // Only the timeout of the coroutine created here becomes null; one belonging to a
            // nested or outer timeout is rethrown.
            if (nc.job !== coroutine) {
                throw nc
            } else {
                return null
            }
        }
    }
}
