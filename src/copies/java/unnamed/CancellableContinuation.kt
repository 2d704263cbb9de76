/*
 * Adds six abstract members to Continuation and leaves all of them to implementers; T is
 * contravariant, so a CancellableContinuation<Any?> can be used where a narrower type is expected.
 */
package unnamed

import kotlin.coroutines.Continuation

public interface CancellableContinuation<in T> : Continuation<T> {

    public fun b()

    public fun c(value: Any?, onCancellation: ((Throwable) -> Unit)?): db1?

    public fun g(handler: (Throwable?) -> Unit)

    public fun l(cause: Throwable?): Boolean

    public fun n(dispatcher: pi, value: Unit)

    public fun w(value: Unit): db1?
}
