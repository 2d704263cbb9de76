/*
 * Passes coroutine exceptions to the platform's hidden uncaught-exception pre-handler, but only on
 * API levels 26 and 27. The reflective lookup of that Thread method runs once, and its result, or
 * null if the lookup fails, replaces the sentinel field so later calls reuse it.
 */
package unnamed

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.Volatile

@Suppress("unused")
class AndroidExceptionPreHandler : AbstractCoroutineContextElement(ExceptionHandler.Key), ExceptionHandler {
    @Volatile
    private var _preHandler: Any? = this
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The hidden pre-handler is only consulted on API levels 26 and 27
        if (Build.VERSION.SDK_INT in 26..27) {
            @Suppress("DEPRECATION")
            val preHandler = when (val preHandler = _preHandler) {
                this -> (try {
                    Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").takeIf {
                        // The method must be public and static because it is invoked with a null
                        // receiver.
                        Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers)
                    }
                } catch (e: Throwable) {
                    null
                }).also { _preHandler = it }
                else -> preHandler as Method?
            }?.invoke(null) as? Thread.UncaughtExceptionHandler
            preHandler?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
