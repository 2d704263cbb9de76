/*
 * A ClassValue whose computeValue always throws AbstractMethodError.
 */
package unnamed

class LazyClassCache : ClassValue<CacheEntry<Any>>() {
    override fun computeValue(type: Class<*>): CacheEntry<Any> {
        throw AbstractMethodError()
    }
}
