/*
 * Coroutine with a Unit result whose uncaught exceptions go to the context's exception handling.
 * The active flag lets it be created not yet started.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

open class StandaloneCoroutine(context: CoroutineContext, active: Boolean) :
    AbstractCoroutine<Unit>(context, active) {

    /**
     * Returning true reports the exception as handled once the context's handler has received it.
     */
    final override fun handleJobException(exception: Throwable): Boolean {
        AppUtils.handleCoroutineException(context, exception)
        return true
    }
}
