/*
 * Pairs a result value with a callback that receives the cancellation cause.
 */
package unnamed

import kotlin.jvm.JvmField

public data class CompletedWithCancellation(
    @JvmField
    public val result: Any?,
    @JvmField public val onCancellation: (cause: Throwable) -> Unit
)
