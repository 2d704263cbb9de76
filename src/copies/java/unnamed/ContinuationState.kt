/*
 * Keeps the state, result and label of a suspended FlowSupport.collectInto call and re-enters that
 * call with itself when resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of the suspending FlowSupport.collectInto call
class ContinuationState<T>(completion: Continuation<*>?) :
    ContinuationImpl(completion as Continuation<Any?>?) {
    @JvmField
    var state: FlowCollector<*>? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit while keeping the lower label bits.
        label = label or Int.MIN_VALUE
        return FlowSupport.collectInto(null, null, this)
    }
}
