package unnamed

import kotlin.reflect.KClass

class ClassValueCache<T>(private val compute: (KClass<*>) -> JsonSerializer<T>) : SerializerCache<T> {
        private val cache = LazyClassCache()

        override fun getSerializer(key: KClass<Any>): JsonSerializer<T> {
            // Entries are keyed by Java class; the cast assumes each holds a serializer of T.
            val entry = cache[key.java] as CacheEntry<T>
            return entry.serializer
        }
    }
