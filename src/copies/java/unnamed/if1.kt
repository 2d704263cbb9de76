/*
 * Sends both dispatch and dispatchYield to lo.b.a_4.d with ub1.g, passing false for a plain
 * dispatch and true for a yield.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object if1 : pi() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        lo.b.a_4.d(block, ub1.g, false)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        lo.b.a_4.d(block, ub1.g, true)
    }
}
