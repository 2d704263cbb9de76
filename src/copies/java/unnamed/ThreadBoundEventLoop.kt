/*
 * Event loop bound to a thread that, unless overridden, hands delayed tasks to the shared default
 * loop.
 */
package unnamed

abstract class ThreadBoundEventLoop : CoroutineEventLoop() {
    abstract val thread: Thread

    open fun scheduleDelayedTask(timeMillis: Long, task: Scheduler.ScheduledTask) {
        DefaultEventLoop.instance.schedule(timeMillis, task)
    }
}
