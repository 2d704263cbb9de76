package unnamed

/**
 * Tree encoder that collects the encoded elements by key and builds a [JsonObject] from them.
 */
internal open class TreeObjectEncoder(
    json: Json,
    nodeConsumer: (JsonElement) -> Unit
) : TreeEncoder(json, nodeConsumer) {
    /**
     * Insertion-ordered, so the built object keeps encoding order; a repeated key overwrites its
     * value but keeps its first position.
     */
    @JvmField
    val content: LinkedHashMap<String, JsonElement> = linkedMapOf()

    override fun getCurrent(): JsonElement = JsonObject(content)

    override fun putElement(key: String, element: JsonElement) {
        content[key] = element
    }

    final override fun encodeNullableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: KSerializer<Any?>,
        value: Any?
    ) {
        // Null values are written only when explicit nulls are enabled.
        if (value != null || config.explicitNulls) {
            super.encodeNullableElement(descriptor, index, serializer, value)
        }
    }
}
