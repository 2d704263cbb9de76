/*
 * Cancellation exception carrying the collector in owner, thrown to stop a flow once no more
 * elements are needed.
 */
package unnamed

import java.util.concurrent.CancellationException

class AbortFlowException(
    @JvmField @Transient val owner: FlowCollector<*>
) : CancellationException("Flow was aborted, no more elements needed") {
    /**
     * The stack trace is left empty, so no capture cost is paid on each abort.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
