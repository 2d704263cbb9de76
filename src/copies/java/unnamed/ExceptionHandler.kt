package unnamed

import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

/**
 * An *optional* element on the coroutine context to handle uncaught exceptions.
 */
interface ExceptionHandler : CoroutineContext.Element {
    /**
     *
     * The Key type for the Element, as per the [CoroutineContext] API.
     *
     */
    companion object Key : CoroutineContext.Key<ExceptionHandler>

    /**
     * Handles an uncaught exception.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun handleException(context: CoroutineContext, exception: Throwable)
}
