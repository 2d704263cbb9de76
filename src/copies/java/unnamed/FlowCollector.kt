/*
 * Declares a suspending sink that receives values one at a time through emit.
 */
package unnamed

interface FlowCollector<T> {
    suspend fun emit(value: T)
}
