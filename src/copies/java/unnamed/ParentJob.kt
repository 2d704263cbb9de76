package unnamed

import java.util.concurrent.CancellationException

/**
 * This is internal API and may be removed in the future releases.
 */
@Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
public interface ParentJob : Job {
    /**
     * Exposes the cancellation exception for this job.
     */
    public val childJobCancellationCause: CancellationException
}
