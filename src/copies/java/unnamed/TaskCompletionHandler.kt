/*
 * Supplies a Task continuation that maps every completion to -1 and a transformer that passes
 * results through, with shared sentinel symbols and empty job states in the companion. Companion
 * helpers cast decoders and encoders to their JSON forms, throwing IllegalStateException
 * otherwise, and unwrap wrapped JSON elements.
 */
package unnamed

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

public class TaskCompletionHandler : Continuation<Any?, Int>, ResultTransformer {

    public override fun then(task: Task<Any?>): Int {
        // Ignores the task and its result; every completion maps to -1.
        return -1
    }

    public override fun transformResult(result: TaskResult, options: ResultOptions): TaskResult? {
        // Returns the result unchanged; options are ignored.
        return result
    }

    companion object {
        @JvmField
        public val INSTANCE = TaskCompletionHandler()
        @JvmField
        public val completingAlready: Symbol = Symbol("COMPLETING_ALREADY")
        //for "waits for children"
        @JvmField
        public val completingWaitingChildren: Symbol = Symbol("COMPLETING_WAITING_CHILDREN")
        @JvmField
        public val completingRetry: Symbol = Symbol("COMPLETING_RETRY")
        @JvmField
        public val tooLateToCancel = Symbol("TOO_LATE_TO_CANCEL")
        @JvmField
        public val sealed = Symbol("SEALED")
        /**
         * emptyNew and emptyActive differ only in the flag passed: false versus true.
         */
        @JvmField
        public val emptyNew = EmptyJobState(false)
        @JvmField
        public val emptyActive = EmptyJobState(true)
        /**
         * Separate instance from INSTANCE, so identity checks against one do not match the other.
         */
        @JvmField
        public val continuation = TaskCompletionHandler()

        /**
         * A safe cast sends any non-JSON decoder to the throw, whose message names the decoder's
         * actual class.
         */
        @JvmStatic
        public fun asJsonDecoder(decoder: Decoder): JsonDecoder = decoder as? JsonDecoder
            ?: throw IllegalStateException("This serializer can be used only with Json format." +
                    "Expected Decoder to be JsonDecoder, got ${decoder::class}")

        @JvmStatic
        public fun asJsonEncoder(encoder: Encoder): JsonEncoder = encoder as? JsonEncoder
            ?: throw IllegalStateException("This serializer can be used only with Json format." +
                    "Expected Encoder to be JsonEncoder, got ${encoder::class}")

        @JvmStatic
        public fun Any?.unwrap(): Any? {
            // Only a WrappedJsonElement with non-null state yields that state; anything else,
            // including null, is returned as is.
            if (this is WrappedJsonElement && this.state != null) return this.state
            return this
        }
    }
}
