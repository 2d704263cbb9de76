/*
 * Describes a job's state: whether it is active, and its parent handle if there is one.
 */
package unnamed

public interface JobState {
    public val isActive: Boolean
    public val parentHandle: ParentHandle?
}
