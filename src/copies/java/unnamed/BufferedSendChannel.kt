/*
 * Adds a send path to AbstractChannel that, when the base offer would suspend, links the element
 * directly into the shared wait queue instead. offerInternal appends SendElement nodes at the
 * queue's tail. completeResumeSend disposes of the nodes gathered when the channel closes. The
 * four capacity flags are constants, so base-class logic always sees a rendezvous buffer with
 * unlimited capacity that is never full or empty.
 */
package unnamed

internal class BufferedSendChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {
    override val isBufferEmpty: Boolean get() = false
    override val isBufferFull: Boolean get() = false
    override val isRendezvousBuffer: Boolean get() = true
    override val hasUnlimitedCapacity: Boolean get() = true

    override fun offerInternal(element: E): Any {
        // The attempt repeats until the base offer gives a definite result or the append settles.
        // A live receiver found at the tail restarts the whole attempt.
        while (true) {
            val offerResult: Any = super.offerInternal(element)
            if (offerResult === FAILED) return FAILED
            if (offerResult !== SUSPEND) {
                // Any result other than FAILED or SUSPEND must be a close token, which is passed
                // back to the caller unchanged.
                if (offerResult !is ClosedChannel<*>) {
                    throw IllegalStateException("Invalid offerInternal result $offerResult")
                }
                return offerResult
            }
            // Append the element to the queue unless a receiver or close token is already at its tail
            val head = queue
            val node = SendNodes.SendElement(element)
            var receiver: ReceiverOrClosed? = null
            // addNext fails when another thread changed the tail first, so the tail is read again
            // on each pass.
            while (true) {
                val prev = head.prevNode
                if (prev is ReceiverOrClosed) {
                    receiver = prev
                    break
                }
                if (prev.addNext(node, head)) {
                    receiver = null
                    break
                }
            }
            if (receiver == null) return FAILED
            if (receiver is ClosedChannel<*>) return receiver
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun completeResumeSend(senders: Any?, closed: ClosedChannel<*>) {
        var undeliveredElementException: UndeliveredElementException? = null
        if (senders != null) {
            val onUndeliveredElement = onUndeliveredElement
            if (senders !is ArrayList<*>) {
                val send = senders as AbstractQueueNode
                if (send is SendNodes.SendElement<*>) {
                    if (onUndeliveredElement != null) {
                        undeliveredElementException = callUndeliveredElementCatchingException(
                            onUndeliveredElement,
                            (send as SendNodes.SendElement<E>).element,
                            null
                        )
                    }
                } else {
                    send.resumeReceiveClosed(closed)
                }
            } else {
                // Walks the list from its end. Each SendElement's element goes to
                // onUndeliveredElement, and any other node is resumed with the close token.
                for (i in senders.size - 1 downTo 0) {
                    val send = senders[i] as AbstractQueueNode
                    if (send is SendNodes.SendElement<*>) {
                        undeliveredElementException = if (onUndeliveredElement != null) {
                            callUndeliveredElementCatchingException(
                                onUndeliveredElement,
                                (send as SendNodes.SendElement<E>).element,
                                undeliveredElementException
                            )
                        } else {
                            null
                        }
                    } else {
                        send.resumeReceiveClosed(closed)
                    }
                }
            }
        }
        // Raised only after all collected nodes have been processed.
        if (undeliveredElementException != null) throw undeliveredElementException
    }
}
