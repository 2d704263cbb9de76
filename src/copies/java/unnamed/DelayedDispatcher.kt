package unnamed

import kotlin.coroutines.CoroutineContext

abstract class DelayedDispatcher : CoroutineDispatcher(), Delay {
    /**
     * Delayed resumes are handed to Delay.Default instead of being scheduled by this
     * dispatcher.
     */
    override fun scheduleResume(timeMillis: Long, runnable: Runnable, context: CoroutineContext): DisposableHandle {
        return Delay.Default.scheduleDefault(timeMillis, runnable, context)
    }
}
