package unnamed

/**
 * The implementation of [DisposableHandle] that does not do anything.
 */
object NonDisposableHandle : DisposableHandle, ChildHandle {
    override val parent: Job? get() = null
    override fun dispose() { /* nothing */ }
    /**
     * Reports the cancellation as not handled, since there is no parent job.
     */
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
