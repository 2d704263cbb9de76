package unnamed

import kotlin.jvm.internal.Ref

class ValueCapturingCollector(@JvmField val holder: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Throw a special exception to abort flow collection
        holder.element = value
        throw AbortFlowException(this)
    }
}
