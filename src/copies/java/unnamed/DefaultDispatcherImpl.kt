/*
 * A coroutine dispatcher that hands every block to one scheduler object built from the given pool
 * sizes and keep-alive time. That same object also serves as its Executor.
 */
package unnamed

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext

open class DefaultDispatcherImpl(
    corePoolSize: Int,
    idleWorkerKeepAliveNs: Long,
    maxPoolSize: Int,
) : ExecutorCoroutineDispatcher() {
    val scheduler = kotlinx.coroutines.scheduling.a(corePoolSize, idleWorkerKeepAliveNs, "DefaultDispatcher", maxPoolSize)

    override val executor: Executor
        get() = scheduler

    /**
     * dispatch and dispatchYield pass identical arguments except for the last flag, false here and
     * true for yields.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) = scheduler.d(block, SchedulerTasks.defaultTaskContext, false)
    override fun dispatchYield(context: CoroutineContext, block: Runnable) = scheduler.d(block, SchedulerTasks.defaultTaskContext, true)
}
