package unnamed

import kotlin.jvm.internal.Lambda

// Unlocks the mutex without an owner when invoked
class MutexUnlockAction(
    @JvmField val mutex: kotlinx.coroutines.sync.a
) : Lambda<Unit>(1), (Throwable?) -> Unit {

    @JvmField
    val owner: Any? = null

    /**
     * The throwable is ignored. The mutex is unlocked on success and on failure alike.
     */
    override fun invoke(cause: Throwable?) {
        this.mutex.b(this.owner)
    }
}
