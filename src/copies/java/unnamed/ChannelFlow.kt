/*
 * Base for flows that produce values through a ProducerScope. Subclasses supply collectTo, which
 * fills the scope, and create, which builds a copy with other settings. fuse merges a downstream
 * context, capacity and overflow policy into this flow's own. It returns this same flow when
 * nothing changes, otherwise a copy from create. collect passes the collector and this flow to
 * ChannelFlowCollectLambda, run through runSuspending.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class ChannelFlow<T>(
        @JvmField val context: CoroutineContext,
        @JvmField val capacity: Int,
        @JvmField val onBufferOverflow: BufferOverflow
    ) : FusibleFlow<T> {
    
        abstract suspend fun collectTo(scope: ProducerScope<T>)
    
        abstract fun create(
            context: CoroutineContext,
            capacity: Int,
            onBufferOverflow: BufferOverflow
        ): ChannelFlow<T>
    
        final override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
            // plus lets the right side win, so this flow's own context elements override incoming
            // ones with the same key.
            val newContext = context.plus(this.context)
            var newCapacity = capacity
            var newOverflow = onBufferOverflow
            // A non-suspending requested policy replaces this flow's capacity and overflow
            // outright; only SUSPEND merges the two sides.
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                // -3 and -2 are special capacities that give way to the other side's value
                if (this.capacity != -3) {
                    if (newCapacity == -3) {
                        newCapacity = this.capacity
                    } else if (this.capacity != -2) {
                        if (newCapacity == -2) {
                            newCapacity = this.capacity
                        } else {
                            // Two ordinary capacities add, e.g. 10 and 5 give 15; a sum past
                            // Int.MAX_VALUE wraps negative and is clamped to Int.MAX_VALUE.
                            newCapacity += this.capacity
                            if (newCapacity < 0) {
                                newCapacity = Int.MAX_VALUE
                            }
                        }
                    }
                }
                newOverflow = this.onBufferOverflow
            }
            return if (newContext == this.context && newCapacity == this.capacity && newOverflow == this.onBufferOverflow) this else create(newContext, newCapacity, newOverflow)
        }
    
        override suspend fun collect(collector: FlowCollector<T>) {
            runSuspending(ChannelFlowCollectLambda(null, collector, this))
        }
    
        override fun toString(): String {
            val list = ArrayList<String>(4)
            if (context !== EmptyCoroutineContext) list.add("context=$context")
            // Settings equal to the empty context, capacity -3 or SUSPEND are left out, so a flow
            // with capacity 8 and nothing else set prints as ClassName[capacity=8].
            if (capacity != -3) list.add("capacity=$capacity")
            if (onBufferOverflow != BufferOverflow.SUSPEND) list.add("onBufferOverflow=$onBufferOverflow")
            return "${javaClass.simpleName}[${list.joinToString(", ")}]"
        }
    }
