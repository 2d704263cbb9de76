/*
 * A cancellation exception that carries the cancelled job, which is transient and skipped by Java
 * serialization.
 */
package unnamed

import java.util.concurrent.CancellationException

class JobCancellationException(
    message: String?,
    @Transient @JvmField val job: Job?
) : CancellationException(message)
