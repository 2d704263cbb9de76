/*
 * A job state that always reports inactive and exposes the given scope as its parent handle.
 */
package unnamed

class JobHolder(val scope: ParentHandle) : JobState {
    override val isActive: Boolean
        get() = false
    override val parentHandle: ParentHandle
        get() = scope

    override fun toString(): String {
        return super.toString()
    }
}
