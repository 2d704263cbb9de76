@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.startCoroutine

/**
 * Abstract base class for implementation of coroutines in coroutine builders.
 */
abstract class AbstractCoroutine<in T>(
    parentContext: CoroutineContext,
    active: Boolean
) : JobSupport(active), Continuation<T>, CoroutineScope {

    /**
     * This runs before context below is assigned, since initializers run in declaration order.
     */
    init {
        // Initializes parent job.
        initParentJob(parentContext[Job])
    }

    /**
     * Adding this job replaces any Job in parentContext under the same key.
     */
    @Suppress("LeakingThis")
    final override val context: CoroutineContext = parentContext + this

    final override val coroutineContext: CoroutineContext get() = context

    final override fun nameString(): String = "${javaClass.simpleName} was cancelled"

    final override fun handleOnCompletionException(exception: CompletionHandlerException) {
        handleCoroutineException(context, exception)
    }

    override fun stateToString(): String {
        return super.stateToString()
    }

    /**
     * Invoked with the completing state after [resumeWith]; passes it on to the job.
     */
    open fun afterCompletion(state: Any?) {
        afterJobCompletion(state)
    }

    /**
     * Hook for the exceptional completion of this coroutine. It has no effect by default.
     */
    open fun onCancelled(cause: Throwable, handled: Boolean) {}

    /**
     * Hook for processing the normal (without cancellation) completion of this coroutine.
     */
    open fun onSuccess(value: T) {}

    override fun isActive(): Boolean {
        return super.isActive()
    }

    @Suppress("UNCHECKED_CAST")
    final override fun onCompletedState(state: Any?) {
        // Exceptional states go to onCancelled. Any other state is cast unchecked to T.
        if (state is CompletedExceptionally) onCancelled(state.cause, state.handled)
        else onSuccess(state as T)
    }

    final override fun resumeWith(result: Result<T>) {
        val e = result.exceptionOrNull()
        // A failure is wrapped as CompletedExceptionally with handled set to false.
        val state = makeCompletingOnce(if (e != null) CompletedExceptionally(e, false) else result.getOrNull())
        // afterCompletion is skipped here while the job still waits for children.
        if (state !== TaskCompletionHandler.completingWaitingChildren) {
            afterCompletion(state)
        }
    }

    /**
     * Starts [block] with [receiver], using this coroutine as completion, in the given [start] mode:
     * 1 through the cancellable start, 2 not at all, 3 directly, 4 undispatched in the current thread.
     */
    @Suppress("UNCHECKED_CAST")
    fun <R> startCoroutine(start: Int, receiver: R, block: suspend R.() -> T) {
        when (start) {
            0 -> throw NullPointerException()
            1 -> block.startCoroutineCancellable(receiver, this)
            2 -> {}
            3 -> block.startCoroutine(receiver, this)
            4 -> {
                // Lets debug probes wrap the completion.
                val completion = probeCoroutineCreated(this)
                val value = try {
                    val context = this.context
                    // This coroutine's thread context is installed for the call and restored in
                    // finally, even when block throws.
                    val oldValue = updateThreadContext(context, null)
                    try {
                        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
                    } finally {
                        restoreThreadContext(context, oldValue)
                    }
                } catch (e: Throwable) {
                    // A synchronous throw completes the coroutine with failure instead of reaching
                    // the caller.
                    completion.resumeWith(Result.failure(e))
                    return
                }
                // COROUTINE_SUSPENDED means block resumes completion later itself. Any other value
                // completes it now.
                if (value !== COROUTINE_SUSPENDED) {
                    completion.resumeWith(Result.success(value as T))
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
