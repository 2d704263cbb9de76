/*
 * Inner level of the parametrized serializer cache: for one class, a map from type arguments to
 * results.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KType

internal class ParametrizedCacheEntry<T> {
    /**
     * Keyed by type-argument list; values are Result, so failures can be stored too.
     */
    val cache: ConcurrentHashMap<List<KType>, Result<KSerializer<T>>> = ConcurrentHashMap()
}
