/*
 * Collects key-element pairs in insertion order and wraps them in a JsonObject when built.
 */
package unnamed

class JsonObjectBuilder @PublishedApi internal constructor() {
    @JvmField
    val content: LinkedHashMap<String, JsonElement> = LinkedHashMap()

    @PublishedApi
    internal fun build(): JsonObject = JsonObject(content)

    /**
     * Returns the element previously stored under key, or null. Insertion order is kept.
     */
    fun put(key: String, element: JsonElement): JsonElement? = content.put(key, element)
}
