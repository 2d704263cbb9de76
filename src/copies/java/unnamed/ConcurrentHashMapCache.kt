/*
 * Cache shared between threads that computes a serializer for a class on its first request and
 * returns the stored one afterwards, keyed by the Java class.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.KClass

class ConcurrentHashMapCache<T>(compute: (KClass<*>) -> KSerializer<T>) : SerializerCache<T> {
    @JvmField
    val compute: (KClass<*>) -> KSerializer<T> = compute

    @JvmField
    val cache = ConcurrentHashMap<Class<*>, CacheEntry<T>>()

    /**
     * Entries are keyed by Java class. Under contention compute may run more than once; only the
     * stored wrapper's value is returned.
     */
    override fun getSerializer(key: KClass<Any>): KSerializer<T> {
        val javaClass = key.java
        // A plain get comes first, so compute never runs for a class that is already cached.
        var cached = cache[javaClass]
        if (cached == null) {
            cached = CacheEntry(compute.invoke(key))
            // another thread may have stored an entry first; that one wins
            val previous = cache.putIfAbsent(javaClass, cached)
            if (previous != null) {
                cached = previous
            }
        }
        return cached.serializer
    }
}
