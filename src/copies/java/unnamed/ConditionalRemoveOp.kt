package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/** Succeeds only while the owner's state is still [expected]. */
class ConditionalRemoveOp(
    node: LockFreeLinkedListNode,
    val owner: SerialModuleCollector,
    val expected: Any?
) : LockFreeLinkedListNode.CondAddOp(node) {
    /**
     * Null lets the add proceed; the sentinel fails it once the owner's state is no longer the
     * same object as expected.
     */
    override fun prepare(affected: LockFreeLinkedListNode): Marker? = if (owner.state === expected) null else AppUtils.sentinel
}
