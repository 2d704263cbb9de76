/*
 * Builds the coroutine block that collects a ChannelFlow. It starts a producer coroutine that
 * writes the flow into a new channel, then emits everything the producer delivers into the
 * collector.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor

fun <T> channelFlowCollectBlock(
    collector: FlowCollector<T>,
    flow: ChannelFlow<T>
): suspend CoroutineScope.() -> Unit = {
    val scope = this
    // A capacity of -3 is replaced by -2 for the produced channel
    val produceCapacity = if (flow.capacity == -3) -2 else flow.capacity
    val collectToFun = CollectToLambda(flow, null)
    val channel = Channel(produceCapacity, flow.onBufferOverflow)
    val combined = foldCopies(scope.coroutineContext, flow.context, true)
    val context = if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null)
        combined + Dispatchers.Default else combined
    val producer = ProducerCoroutine(context, channel)
    producer.start(3, producer, collectToFun)
    emitAllImpl(collector, producer, true)
}
