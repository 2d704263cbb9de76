/*
 * A coroutine that cancels itself with a timeout message when run as a Runnable.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.JvmField

class TimeoutCoroutine<U, in T: U>(
    @JvmField
    val timeoutMillis: Long,
    uCont: Continuation<U>
) : AbstractCoroutine<T>(uCont, uCont.context), Runnable {
    override fun run() {
        // With timeoutMillis 500 the message reads "Timed out waiting for 500 ms".
        cancelWith(JobCancellationException(
            "Timed out waiting for $timeoutMillis ms", this))
    }

    override fun stateToString(): String =
        super.stateToString() + "(timeMillis=$timeoutMillis)"
}
