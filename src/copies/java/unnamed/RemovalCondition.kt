/*
 * Returns null while owner reports satisfied, and otherwise CONDITION_FALSE, for the list node it
 * wraps.
 */
package unnamed

class RemovalCondition(node: ListNode, val owner: ConditionSource) : kotlinx.coroutines.internal.a.a_2(node) {
    override fun c(affected: kotlinx.coroutines.internal.a): StateMarker? {
        return if (owner.isSatisfied()) null else AppUtils.CONDITION_FALSE
    }
}
