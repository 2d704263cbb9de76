/*
 * Base runnable holding a delay in milliseconds and its task queue.
 */
package unnamed

import kotlin.jvm.JvmField

internal abstract class TimedTask(
    @JvmField var delayMillis: Long,
    @JvmField var dispatcher: TaskQueue
) : Runnable {

    constructor() : this(0L, TaskDefaults.defaultQueue)
}
