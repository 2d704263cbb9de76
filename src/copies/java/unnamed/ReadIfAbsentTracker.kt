package unnamed

class ReadIfAbsentTracker(descriptor: SerialDescriptor) {
    /**
     * Set by ReadIfAbsentFunction each time the element marker invokes it.
     */
    var absent = false

    val elementDecoder = ElementMarker(descriptor, ReadIfAbsentFunction(this))
}
