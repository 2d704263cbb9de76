package unnamed

/**
 * Because this is a fun interface, a single suspend lambda can implement it.
 */
public fun interface DataFlow<out T> {
    public suspend fun collect(collector: DataCollector<T>)
}
