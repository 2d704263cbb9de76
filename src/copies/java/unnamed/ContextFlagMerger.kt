/*
 * Folds coroutine context elements into one flag, which becomes true once any element is a
 * ThreadContextMarker.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/** Merges context flags */
object ContextFlagMerger : Function2<Boolean, CoroutineContext.Element, Boolean> {
    /**
     * Once the flag is true it stays true, whatever elements follow.
     */
    override fun invoke(flag: Boolean, element: CoroutineContext.Element): Boolean =
        flag || element is ThreadContextMarker
}
