/*
 * A job state that has no parent handle and reports only whether it is active.
 */
package unnamed

class EmptyJobState(override val isActive: Boolean) : JobState {
    override val parentHandle: ParentHandle?
        get() = null
    override fun toString() = "Empty{" + (if (isActive) "Active" else "New") + "}"
}
