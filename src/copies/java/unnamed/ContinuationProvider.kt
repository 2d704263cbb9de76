/*
 * A contract that checks an input, then returns nullable continuations for it.
 */
package unnamed

import kotlin.coroutines.Continuation

internal abstract class ContinuationProvider<F> {
    abstract fun accepts(input: ProviderInput): Boolean
    abstract fun continuations(input: ProviderInput): Array<Continuation<Unit>?>
}
