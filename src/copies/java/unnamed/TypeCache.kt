/*
 * Per-class cache whose computeValue throws AbstractMethodError rather than building an entry.
 */
package unnamed

class TypeCache :
    ClassValue<ParametrizedCacheEntry<Any?>>() {
    override fun computeValue(type: Class<*>): ParametrizedCacheEntry<Any?> {
        throw AbstractMethodError()
    }
}
