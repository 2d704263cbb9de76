package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A view of a [CoroutineDispatcher] that limits the parallelism to the specified [parallelism].
 * Tasks are queued and run on the [dispatcher] by at most [parallelism] workers at a time.
 */
class LimitedDispatcher(
    val dispatcher: CoroutineDispatcher,
    val parallelism: Int
) : CoroutineDispatcher(), Runnable, Delay {
    /**
     * Volatile so the unlocked fast-path read in dispatchInternal sees the latest count.
     */
    @Volatile
    private var runningWorkers = 0

    /**
     * Delays go to the wrapped dispatcher when it supports them, otherwise to the shared default.
     */
    val delegate: Delay = dispatcher as? Delay ?: DefaultDelaySupport.instance

    val queue = TaskQueue<Runnable>()

    /*
     * 'lock' which is used to atomically decrement `runningWorkers` and to check for an empty queue,
     * and to guarantee that we do not submit more than `parallelism` coroutines to the underlying dispatcher.
     */
    val lock = Any()

    override fun scheduleResume(timeMillis: Long, continuation: PendingContinuation) {
        delegate.scheduleResume(timeMillis, continuation)
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return delegate.invokeOnTimeout(timeMillis, block, context)
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) =
        dispatchInternal(block, dispatcher::dispatch)

    override fun dispatchYield(context: CoroutineContext, block: Runnable): Unit =
        dispatchInternal(block, dispatcher::dispatchYield)

    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        parallelism.checkParallelism()
        // A view can never exceed its own limit, so any request at or above it returns this.
        if (parallelism >= this.parallelism) return this
        return super.limitedParallelism(parallelism)
    }

    private inline fun dispatchInternal(block: Runnable, dispatch: (CoroutineDispatcher, Runnable) -> Unit) {
        // Add task to queue so running workers will be able to see that
        queue.addLast(block)
        // Unlocked fast path: the task is already queued, so a running worker will take it. The
        // count is rechecked under the lock before a new worker is started.
        if (runningWorkers >= parallelism) return
        // Check again under the lock so that no more than `parallelism` workers are started
        synchronized(lock) {
            if (runningWorkers >= parallelism) return
            ++runningWorkers
        }

        // This dispatcher submits itself as the Runnable, so each started worker executes run().
        dispatch(this, this)
    }

    override fun run() {
        var fetched = 0
        while (true) {
            // Stop this worker if there are no more tasks
            val job = queue.removeFirstOrNull()
            if (job == null) {
                // Decrementing and then checking the queue under the same lock as dispatchInternal
                // means a task added concurrently is never stranded. Either this worker sees it
                // and keeps running, or the dispatcher sees the lower count and starts a new
                // worker.
                synchronized(lock) {
                    --runningWorkers
                    if (queue.size == 0) return
                    // Tasks arrived after the empty poll, so this worker reclaims its slot instead
                    // of exiting.
                    ++runningWorkers
                    // Resets the count so the 16-task yield budget restarts.
                    fetched = 0
                }
                continue
            }

            try {
                job.run()
            } catch (e: Throwable) {
                // A failing task is reported and the loop continues, so one exception never kills
                // the worker or leaks its slot.
                handleCoroutineException(EmptyCoroutineContext, e)
            }
            ++fetched
            // After 16 tasks, hand the worker back to the underlying dispatcher if it asks for it
            if (fetched >= 16 && dispatcher.isDispatchNeeded(this)) {
                // Note that we do not decrement 'runningWorkers' as we are still committed to our part of work
                dispatcher.dispatch(this, this)
                return
            }
        }
    }
}
