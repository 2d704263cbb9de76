/*
 * Provides static do-nothing versions of the six DefaultLifecycleObserver callbacks. Each accepts
 * a nullable observer and an owner and reads neither, so calling any of them, in any order or with
 * a null observer, has no effect.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object LifecycleDefaults {

    @JvmStatic
    fun onCreate(lifecycle: DefaultLifecycleObserver?, owner: LifecycleOwner) {
        // Default no-op
    }

    @JvmStatic
    fun onStart(lifecycle: DefaultLifecycleObserver?, owner: LifecycleOwner) {
        // Default no-op
    }

    @JvmStatic
    fun onResume(lifecycle: DefaultLifecycleObserver?, owner: LifecycleOwner) {
        // Default no-op
    }

    @JvmStatic
    fun onPause(lifecycle: DefaultLifecycleObserver?, owner: LifecycleOwner) {
        // Default no-op
    }

    @JvmStatic
    fun onStop(lifecycle: DefaultLifecycleObserver?, owner: LifecycleOwner) {
        // Default no-op
    }

    @JvmStatic
    fun onDestroy(lifecycle: DefaultLifecycleObserver?, owner: LifecycleOwner) {
        // Default no-op
    }
}
