/*
 * StateFlow that can also emit like a MutableSharedFlow and lets value be assigned.
 */
package unnamed

/**
 * A [StateFlow] whose value can be set.
 */
interface MutableStateFlow<T> : StateFlow<T>, MutableSharedFlow<T> {
    override var value: T

    /**
     * The implementation supplies the equality test for two values of T.
     */
    fun equivalent(a: T, b: T): Boolean
}
