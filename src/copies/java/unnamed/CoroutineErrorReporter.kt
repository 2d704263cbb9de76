/*
 * Passes a coroutine exception to each loaded handler, then always to the current thread's
 * uncaught-exception handler. A handler that throws does not stop the loop; its failure is
 * reported to that handler at once.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object CoroutineErrorReporter {
    val handlers = SchedulerUtils.loadExceptionHandlers().asSequence().toList()

    fun reportException(context: CoroutineContext, exception: Throwable) {
        for (handler in handlers) {
            try {
                handler.handleException(context, exception)
            } catch (t: Throwable) {
                val thread = Thread.currentThread()
                val errorHandler = thread.uncaughtExceptionHandler
                // If the handler rethrew the same exception, it is passed on as is; otherwise the
                // handler's failure is wrapped, with the original attached as suppressed.
                val thrownException =
                    if (exception === t) exception else RuntimeException(
                        "Exception while trying to handle coroutine exception",
                        t
                    ).also {
                        it.addSuppressed(exception)
                    }
                errorHandler.uncaughtException(thread, thrownException)
            }
        }
        // Attach the coroutine context as diagnostic info before passing the exception on
        val currentThread = Thread.currentThread()
        kotlin.runCatching {
            exception.addSuppressed(CoroutineDebugInfo(context))
        }
        currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
    }
}
