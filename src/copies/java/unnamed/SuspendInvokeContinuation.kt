/*
 * Continuation object that holds the suspended call's fields; when resumed it stores the result,
 * sets the top bit of label and re-enters CoroutineHelpers.collectSuspend with itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendInvokeContinuation<T>(continuation: Continuation<in SuspendInvokeContinuation<*>>) :
    ContinuationImpl(continuation as Continuation<Any?>) {
    var session: ChannelIterable? = null
    var flag: Boolean = false
    var state: ValueCollector? = null
    var label = 0
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or 0x80000000.toInt()
        return CoroutineHelpers.collectSuspend(null, null, false, this)
    }
}
