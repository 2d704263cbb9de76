package unnamed

/**
 * A flow whose current value can also be read directly.
 */
interface StateFlow<T> : SharedFlow<T> {
    /**
     * The current value.
     */
    val value: T
}
