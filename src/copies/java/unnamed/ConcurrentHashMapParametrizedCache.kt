/*
 * Two-level cache: the outer map holds one entry per Java class, and that entry's map stores a
 * Result for each list of type arguments.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Caches serializers by class, then by the list of type arguments.
 */
class ConcurrentHashMapParametrizedCache<T : Any>(
    @JvmField val compute: (KClass<Any>, List<KType>) -> KSerializer<T>?
) : ParametrizedSerializerCache<T> {

    @JvmField
    val cache = ConcurrentHashMap<Class<*>, ParametrizedCacheEntry<T>>()

    override fun getSerializer(
        cacheKey: KClass<Any>,
        typeArgs: ArrayList<KType>
    ): Result<KSerializer<T>?> {
        // Kotlin's getOrPut on a ConcurrentMap keeps the first stored value if two threads race,
        // though each may build one.
        val outerCache = cache.getOrPut(cacheKey.java) {
            ParametrizedCacheEntry<T>()
        }
        return outerCache.cache.getOrPut(typeArgs) {
            // An exception from compute is stored as a failed Result and returned on later
            // lookups, not retried.
            kotlin.runCatching { compute(cacheKey, typeArgs) }
        }
    }
}
