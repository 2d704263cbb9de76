/*
 * Declares a coroutine-context element for a job's lifecycle: starting it, reading whether it is
 * active or cancelled, cancelling with a cause, attaching children, and registering completion
 * callbacks that return disposable handles.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

internal interface Job : CoroutineContext.Element {

    /**
     * Acts as the key under which a Job is stored in a CoroutineContext, so context[Job] finds it.
     */
    companion object Key : CoroutineContext.Key<Job> {

        internal const val DEFAULT_STATE = 0
    }

    fun start(): Boolean

    fun invokeOnCompletion(handler: (Throwable?) -> Unit): DisposableHandle

    /**
     * Defaults are onCancelling = false and invokeImmediately = true. The one-argument overload
     * above takes neither flag.
     */
    fun invokeOnCompletion(
        onCancelling: Boolean = false,
        invokeImmediately: Boolean = true,
        handler: (Throwable?) -> Unit
    ): DisposableHandle

    val isActive: Boolean
    val isCancelled: Boolean

    fun cancel(cause: CancellationException?)

    fun attachChild(child: ChildJob): ChildHandle

    fun getCancellationException(): CancellationException
}
