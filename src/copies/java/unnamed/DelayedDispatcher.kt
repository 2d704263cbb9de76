package unnamed

import kotlin.coroutines.CoroutineContext

abstract class DelayedDispatcher : BaseDispatcher(), DelayScheduler {
    /**
     * Delayed resumes are handed to DelayScheduler.Default instead of being scheduled by this
     * dispatcher.
     */
    override fun scheduleResume(timeMillis: Long, runnable: Runnable, context: CoroutineContext): DisposableHandle {
        return DelayScheduler.Default.scheduleDefault(timeMillis, runnable, context)
    }
}
