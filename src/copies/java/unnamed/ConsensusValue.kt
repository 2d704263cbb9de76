package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Operation descriptor that settles on a single decision: the first decision stored in
 * [_consensus] wins and is handed to [complete].
 */
internal abstract class ConsensusValue<T> : OperationDescriptor() {

    @Volatile
    private var _consensus: Any? = ConsensusSymbols.NO_DECISION

    abstract fun createDecision(proposal: Any?): Symbol
    override fun decide(proposal: Any?): Any? {
        /*
         * the value at this moment is either NO_DECISION or a decision,
         * depending on whether this operation has been helped by someone else
         */
        var consensus = _consensus
        if (consensus === ConsensusSymbols.NO_DECISION) {
            val decision = createDecision(proposal)
            // Re-read after createDecision, because another helper may have decided meanwhile.
            // That skips a compare-and-set that would fail.
            consensus = _consensus
            if (consensus === ConsensusSymbols.NO_DECISION) {
                consensus = when {
                    // Only the first compare-and-set wins. Losers adopt the stored decision, so
                    // every caller completes with the same value.
                    CONSENSUS_UPDATER.compareAndSet(this, ConsensusSymbols.NO_DECISION, decision) -> decision
                    else -> _consensus
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        complete(proposal as T, consensus)

        return consensus
    }

    abstract fun complete(affected:T,result: Any?)

    private companion object {

        private val CONSENSUS_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            ConsensusValue::class.java,
            Any::class.java,
            "_consensus"
        )

    }

}
