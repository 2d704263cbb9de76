/*
 * Checks the owner channel before an operation goes ahead, yielding null while owner.canEnqueue()
 * holds and the conditionFalse symbol otherwise.
 */
package unnamed

class ConditionalNode(taskNodeBuilder: ChannelBase.TaskNodeBuilder, owner: ChannelBase) :
    kotlinx.coroutines.internal.a.a_2(taskNodeBuilder) {
    val owner: ChannelBase = owner
    override fun c(affected: kotlinx.coroutines.internal.a): Symbol? =
        if (owner.canEnqueue()) null else AppUtils.conditionFalse
}
