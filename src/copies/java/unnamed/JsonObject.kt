/*
 * Wraps a string-keyed map of JSON elements as a JSON element that also acts as that map by
 * delegating to it. Its text form joins entries inside braces.
 */
package unnamed

@Serializable(JsonObjectSerializer::class)
class JsonObject(
    val content: Map<String, JsonElement>
) : JsonElement(), Map<String, JsonElement> by content {

    override fun equals(other: Any?): Boolean = content == other

    override fun hashCode(): Int = content.hashCode()

    override fun toString(): String =
        content.entries.joinToString(
            prefix = "{",
            separator = ",",
            postfix = "}"
        ) { (key, value) ->
            buildString {
                with(JsonStringEscaper) {
                    appendQuotedString(this@buildString, key)
                }
                append(':')
                // Keys are quoted by JsonStringEscaper, but each value is written by its own
                // toString without quoting here.
                append(value)
            }
        }
}
