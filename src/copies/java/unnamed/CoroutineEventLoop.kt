/*
 * Runs queued tasks from a lazily created ring buffer, one per nextTime call, and counts its users
 * so that shutdown runs when the last one leaves after any confined use.
 */
package unnamed

internal abstract class CoroutineEventLoop : CoroutineDispatcher() {
    // Use count; unconfined uses are counted in the upper 32 bits
    private var unconfinedCount: Long = 0
    fun incrementUseCount(unconfined: Boolean) {
        unconfinedCount += if (unconfined) UNCONFINED_BASE else 1
        // Only confined uses arm shutdown, so a loop that is only ever used unconfined never calls
        // shutdown.
        if (!unconfined) shouldShutdown = true
    }

    fun decrementUseCount(unconfined: Boolean) {
        unconfinedCount -= if (unconfined) UNCONFINED_BASE else 1
        if (unconfinedCount > 0) return
        if (shouldShutdown) shutdown()
    }
    private var shouldShutdown = false
    open fun shutdown() {}


    /**
     * Returns this same loop rather than a narrower view, once checkParallelism accepts the value.
     */
    final override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        checkParallelism(parallelism)
        return this
    }
    private var taskQueue: ArrayQueue<QueuedTask<*>>? = null

    /**
     * Runs at most one task: 0 means one ran and more may follow, and Long.MAX_VALUE means nothing
     * was queued.
     */
    open fun nextTime(): Long = when {
        processNextTask() -> 0
        else -> Long.MAX_VALUE
    }

    protected fun enqueue(task: QueuedTask<*>) {
        val queue = taskQueue ?: ArrayQueue<QueuedTask<*>>().also {
            taskQueue = it
        }
        // Append at the tail; the ring buffer doubles once the tail reaches the head
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        // The mask wraps the index like a modulo, which holds only while the array length is a
        // power of two; doubling keeps it one.
        val newTail = (elements.size - 1) and (tail + 1)
        queue.tail = newTail
        val head = queue.head
        // A full buffer is unrolled into one twice as large: with length 8 and head 3, slots 3..7
        // land at 0..4 and slots 0..2 at 5..7, then head becomes 0 and tail becomes 8.
        if (newTail == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, startIndex = head)
            val currentElements = queue.elements
            val currentHead = queue.head
            currentElements.copyInto(newElements, destinationOffset = currentElements.size - currentHead, endIndex = currentHead)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }

    private fun processNextTask(): Boolean {
        val queue = taskQueue ?: return false
        val head = queue.head
        var element: Any? = null
        if (head != queue.tail) {
            val elements = queue.elements
            element = elements[head]
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
            if (element == null) {
                throw NullPointerException("null cannot be cast to non-null type T of kotlinx.coroutines.internal.ArrayQueue")
            }
        }
        val task = element as QueuedTask<*>? ?: return false
        task.run()
        return true
    }

    companion object {
        const val DEFAULT_COUNT = 0
        private const val UNCONFINED_BASE = 1L shl 32
    }
}
