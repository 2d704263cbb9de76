/*
 * Builds a JsonArray. Each element is tagged with its index as a string, and putElement parses the
 * tag back to insert the element at that position.
 */
package unnamed

class JsonTreeListEncoder(json: Json, nodeConsumer: (JsonElement) -> Unit) : TreeEncoder(json, nodeConsumer) {
    @JvmField
    val elements = ArrayList<JsonElement>()

    override fun tagAt(descriptor: SerialDescriptor, index: Int): String = index.toString()

    override fun getCurrent(): JsonElement = JsonArray(elements)

    override fun putElement(key: String, element: JsonElement) {
        // Tags that are not numbers, or indexes past the list's end, throw.
        val idx = key.toInt()
        elements.add(idx, element)
    }
}
