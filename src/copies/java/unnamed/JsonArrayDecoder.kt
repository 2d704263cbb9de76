/*
 * Walks a JSON array by position. decodeElementIndex hands out 0, 1, 2 and so on, elementName
 * turns a position into its decimal string, and currentElement parses that string back to fetch
 * the item.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

/** Decodes the items of a [JsonArray] in order, using each item's position as its tag. */
class JsonArrayDecoder(
    json: Json,
    override val value: JsonArray
) : AbstractJsonTreeDecoder(json, value) {
    val size: Int = value.size
    /**
     * -1 means no item has been handed out yet; the first decodeElementIndex call pre-increments
     * it to 0.
     */
    var index = -1

    override fun elementName(desc: SerialDescriptor, index: Int): String = index.toString()

    override fun decodeElementIndex(desc: SerialDescriptor): Int {
        // For a 3-item array the calls return 0, 1, 2, then DECODE_DONE once index reaches 2,
        // which is size - 1; an empty array returns DECODE_DONE at once.
        if (index < size - 1) return ++index
        return CompositeDecoder.DECODE_DONE
    }

    override fun currentElement(tag: String): JsonElement {
        // A tag that is not a number throws here, and so does a number outside 0 until size.
        return value[tag.toInt()]
    }
}
