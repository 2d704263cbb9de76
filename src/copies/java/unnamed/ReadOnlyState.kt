package unnamed

/**
 * A flow whose current value can also be read directly.
 */
interface ReadOnlyState<T> : CollectableFlow<T> {
    /**
     * The current value.
     */
    val value: T
}
