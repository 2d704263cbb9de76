/*
 * Creates single-thread executors from SingleThreadFactory.INSTANCE, registering each with
 * DefinitionRegistrar before it is returned, and offers helpers that build debug strings for any
 * object and for continuations.
 */
package unnamed

import java.util.concurrent.Executors
import kotlin.coroutines.Continuation

class ExecutorProvider : ExecutorSupplier {

    override fun createExecutor(): Any =
        Executors.newSingleThreadExecutor(SingleThreadFactory.INSTANCE).apply {
            DefinitionRegistrar.register(this)
        }


    companion object {
        @JvmStatic
        fun Any.identityHashHex(): String =
            Integer.toHexString(System.identityHashCode(this))

        @JvmStatic
        fun Continuation<*>.continuationString(): String =
            if (this is DebuggableContinuation) {
                toString()
            } else {
                // If the continuation's own toString throws, the class name is used instead, so
                // building the debug string does not fail.
                runCatching {
                    "${toString()}@${identityHashHex()}"
                }.getOrElse {
                    "${this::class.java.name}@${identityHashHex()}"
                }
            }
    }
}
