/*
 * Channel flow whose producer is the stored block: collection runs it against the producer scope,
 * and each copy made with new context, capacity or overflow settings reuses the same block.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Channel flow that invokes the given [block] in the [ProducerScope] context.
 */
open class ChannelFlowBlock<T>(
    val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    override suspend fun collectTo(scope: ProducerScope<T>) =
        block(scope)

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        ChannelFlowBlock(block, context, capacity, onBufferOverflow)

    final override fun toString(): String = "block[$block] -> ${super.toString()}"
}
