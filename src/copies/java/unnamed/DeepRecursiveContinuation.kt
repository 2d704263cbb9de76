/*
 * A continuation object for the suspending JsonTreeParser.readObject. Its fields keep the scope,
 * root, visited map, current key and last result alive between suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of the suspending [JsonTreeParser.readObject] call; keeps its state between suspensions.
 */
@Suppress("UNCHECKED_CAST")
class DeepRecursiveContinuation(
    val owner: JsonTreeParser,
    completion: Continuation<*>
) : ContinuationImpl(completion as Continuation<Any?>) {
    var scope: DeepRecursiveScope<*, *>? = null
    var root: JsonTreeParser? = null
    var visited: LinkedHashMap<String, Any?>? = null
    var key: String? = null
    var result: Any? = null
    var label = 0

    /**
     * Stores the resume result and sets the top bit of label, keeping its lower bits. It then
     * re-enters readObject with this object as its continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return JsonTreeParser.readObject(owner, null, this)
    }
}
