/*
 * Contract for a data source of type E, fetched with optional extra input.
 */
package unnamed

interface Loader<E> {
    fun getData(): E
    fun fetch(additionalData: Any? = null): ApiResult<E>

    fun clear()
}
