package unnamed

import kotlin.reflect.KClass

class ClassValueCache<T>(private val compute: (KClass<*>) -> KSerializer<T>) : SerializerCache<T> {
        // The first lookup of a class computes its entry, which ClassValue keeps for that class.
        private val cache = object : ClassValue<CacheEntry<T>>() {
            override fun computeValue(type: Class<*>): CacheEntry<T> = CacheEntry(compute(type.kotlin))
        }

        override fun getSerializer(key: KClass<Any>): KSerializer<T> {
            // Entries are keyed by Java class.
            return cache[key.java].serializer
        }
    }
