/*
 * Gives each thread its own event loop, created on first use and reused by later calls on that
 * thread.
 */
package unnamed

object ThreadLocalHolder {
    @JvmField
    val threadLocal = ThreadLocal<CoroutineEventLoop>()

    @JvmStatic
    fun current() : CoroutineEventLoop {
        return threadLocal.get() ?: ThreadEventLoop(Thread.currentThread())
            .also {
                threadLocal.set(it)
            }
    }
}
