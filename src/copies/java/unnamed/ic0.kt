package unnamed

class ic0 @PublishedApi internal constructor() {
    @JvmField
    val a: LinkedHashMap<String, nb0> = LinkedHashMap()

    @PublishedApi
    internal fun a(): hc0 = hc0(a)

    /**
     * Returns the element previously stored under key, or null. Insertion order is kept.
     */
    fun b(key: String, element: nb0): nb0? = a.put(key, element)
}
