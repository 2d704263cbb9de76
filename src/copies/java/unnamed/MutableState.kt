package unnamed

/**
 * A [ReadOnlyState] whose value can be set.
 */
interface MutableState<T> : ReadOnlyState<T>, MutableCollectableFlow<T> {
    override var value: T

    /**
     * The implementation supplies the equality test for two values of T.
     */
    fun equivalent(a: T, b: T): Boolean
}
