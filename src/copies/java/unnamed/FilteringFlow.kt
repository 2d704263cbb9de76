/*
 * Collects upstream through a FilteringCollector and ends quietly when the abort for the given
 * collector arrives.
 */
package unnamed

import kotlin.jvm.internal.Ref

class FilteringFlow<T : Any>(val upstream: Flow<T>) : Flow<T> {
  val threshold: Int = 1

  override suspend fun collect(collector: FlowCollector<T>) {
    // New on each collect call, so separate collections don't share a count.
    val count = Ref.IntRef()
    try {
      upstream.collect(FilteringCollector(count, threshold, collector))
    } catch (e: AbortFlowException) {
      // Only swallow the abort raised for this collector.
      if (e.owner !== collector) {
        throw e
      }
    }
  }
}
