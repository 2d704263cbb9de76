package unnamed

/**
 * A job whose result can be awaited.
 *
 * @param T The type of the result.
 */
interface SuspendableCall<T> : Job {

    /**
     * Suspends until the result is available and returns it.
     */
    suspend fun load(): T
}
