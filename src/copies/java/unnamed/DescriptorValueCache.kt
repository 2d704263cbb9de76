/*
 * Caches one computed value per serial descriptor in nested concurrent maps. Each value is stored
 * under the fixed cyclesRemovedKey. getOrPut runs defaultValue only when get finds nothing for the
 * descriptor.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class DescriptorValueCache {
    val cache = ConcurrentHashMap<SerialDescriptor, MutableMap<DescriptorValueCache.TypedKey<*>, Any>>(1)

    fun get(descriptor: SerialDescriptor): Any? {
        val key = DescriptorKeys.cyclesRemovedKey
        return cache[descriptor]?.get(key)
    }

    fun getOrPut(
        descriptor: SerialDescriptor,
        defaultValue: () -> Any
    ): Any {
        val key = DescriptorKeys.cyclesRemovedKey
        // Return the cached value if it is present
        get(descriptor)?.let {
            return it
        }
        val value = defaultValue()
        // The inner map is created on the first store for a descriptor, and a later store under
        // the same key replaces the value.
        var map = cache[descriptor]
        if (map == null) {
            map = ConcurrentHashMap(1)
            cache[descriptor] = map
        }
        map[key] = value

        return value
    }

    class TypedKey<T>
}
