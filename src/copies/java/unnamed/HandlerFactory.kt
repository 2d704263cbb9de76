/*
 * Creates Handlers whose messages are asynchronous, choosing the method by API level. On first use
 * it also builds a HandlerDispatcher for the main looper and drops any failure.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

object HandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        kotlin.runCatching {
            HandlerDispatcher(createHandler(Looper.getMainLooper()))
        }.getOrNull()
    }

    @VisibleForTesting
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // From API 28 on, the static createAsync factory is called by reflection.
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper) as Handler
        } else {
            // Below API 28 it tries the hidden constructor that takes an async flag. If that
            // constructor is missing, a plain Handler is returned.
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true /* async */)
            } catch (ignored: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}
