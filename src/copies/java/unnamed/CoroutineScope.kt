/*
 * Declares one read-only property, the CoroutineContext that implementations expose.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Supplies a CoroutineContext to callers that need one.
 */
interface CoroutineScope {
    val coroutineContext: CoroutineContext
}
