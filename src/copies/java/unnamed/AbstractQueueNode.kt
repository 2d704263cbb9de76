/*
 * An abstract queue node with hooks to complete, take a result, close and resume a send.
 */
package unnamed

abstract class AbstractQueueNode : kotlinx.coroutines.internal.a() {
    open fun onRemoved() = Unit

    abstract fun complete()
    abstract fun takeResult(): Any?
    abstract fun closeWith(closed: ClosedChannel<*>)
    abstract fun tryResumeSend(): Symbol
}
