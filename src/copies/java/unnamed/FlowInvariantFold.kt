/*
 * Folds over an emission's coroutine context and counts the elements that match the collector's
 * context. For the Job key it climbs through scope coroutines, and a mismatched job raises an
 * error. Any other element that is not the same instance as the collector's returns Int.MIN_VALUE.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

class FlowInvariantFold<in T>(private val owner: SafeCollector<T>) : Lambda<Int>(2),
    Function2<Int, CoroutineContext.Element, Int> {
    override fun invoke(count: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val collectorElement = owner.collectContext[key]
        if (key === Job) {
            val collectJob = collectorElement as Job?
            // Walk up through scope coroutines until the collector's job or a non-scope job is reached
            var emissionParentJob = element as Job?
            while (emissionParentJob != null) {
                // The climb stops at the collector's job or at the first job that is not a
                // ScopeCoroutine, so only scope coroutines are passed through.
                if (emissionParentJob === collectJob || emissionParentJob !is ScopeCoroutine<*>) break
                emissionParentJob = emissionParentJob.parentHandle?.parent
            }
            if (emissionParentJob !== collectJob) {
                error(
                    "Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $emissionParentJob, expected child of $collectJob.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                )
            }
            // A null collector job means neither side had a Job, so nothing is counted.
            return if (collectJob == null) count else count + 1
        }
        if (element !== collectorElement) return Int.MIN_VALUE
        return count + 1
    }
}
