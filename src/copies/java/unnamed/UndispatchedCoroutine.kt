package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * The marker is added only when missing, so an already marked context is passed on unchanged.
 */
internal class UndispatchedCoroutine<in T>(
    continuation: Continuation<T>,
    context: CoroutineContext
): AbstractCoroutine<T>(
    continuation,
    if (context[UndispatchedContextMarker] == null) context + UndispatchedContextMarker else context
) {
    /** Thread context captured at construction, restored on the first resume. */
    val savedContext: ThreadLocal<Pair<CoroutineContext, Any?>?> = ThreadLocal()

    init {
        // Without a dispatcher the thread context is captured here and restored in afterResume.
        if (continuation.context[ContinuationInterceptor] !is DispatcherInterceptor) {
            // The state returned here is restored at once and kept, so afterResume can restore it
            // on the first resume.
            val state = updateThreadContext(context, null)
            restoreThreadContext(context, state)
            savedContext.set(context to state)
        }
    }

    public override fun afterResume(state: Any?) {
        val savedState = savedContext.get()
        if (savedState != null) { // restore original thread context
            restoreThreadContext(savedState.first, savedState.second)
            savedContext.set(null)
        }
        // resume undispatched -- update context but stay on the same dispatcher
        val result = result(state)
        val uCont = completion
        val context = uCont.context
        val oldValue = updateThreadContext(context, null)

        var undispatchedCompletion: UndispatchedCoroutine<*>? = null
        // A completion is created only when the update returned a value other than NO_VALUE.
        if (oldValue !== NO_VALUE) {
            undispatchedCompletion = UndispatchedCompletion.create(uCont, context, oldValue)
        }

        try {
            uCont.resumeWith(result)
        } finally {
            // Restores here only when no completion exists or that completion still held a saved
            // context.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadLocal()) {
                restoreThreadContext(context, oldValue)
            }
        }
    }

    /**
     * Drops the saved thread context.
     * Returns `false` when nothing was saved.
     */
    fun clearThreadLocal(): Boolean {
        if (savedContext.get() == null) return false
        savedContext.set(null)
        return true
    }
}
