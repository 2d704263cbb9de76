/*
 * A Runnable that, when run, completes the resume of its owner continuation with the payload.
 */
package unnamed

class ResumeRunnable(
    owner: CancellableContinuationImpl<Unit>,
    val payload: ResumeContext,
) : Runnable {
    val owner: CancellableContinuation<Unit> = owner

    override fun run() {
        owner.completeResume(payload, Unit)
    }
}
