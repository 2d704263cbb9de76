/*
 * Pairs an ElementMarker for the descriptor with a flag that its read-if-absent callback sets.
 */
package unnamed

class JsonElementMarker(descriptor: SerialDescriptor) {
    /**
     * Set by ReadIfAbsentFunction each time the element marker invokes it.
     */
    var isUnmarkedNull = false

    val elementDecoder = ElementMarker(descriptor, ReadIfAbsentFunction(this))
}
