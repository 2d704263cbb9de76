/*
 * Grows a ShortArray to build a UShortArray, with position starting at the initial buffer's size.
 */
package unnamed

@ExperimentalUnsignedTypes
@PublishedApi
internal class UShortArrayBuilder(var buffer: ShortArray) : PrimitiveArrayBuilder<UShortArray>() {
    override var position: Int = buffer.size

    init {
        ensureCapacity(10)
    }

    override fun build(): UShortArray = buffer.copyOf(position).asUShortArray() // copy of size = position

    override fun ensureCapacity(capacity: Int) {
        if (buffer.size < capacity) {
            // Growth at least doubles the size: a size of 10 asked for 11 becomes 20.
            buffer = buffer.copyOf(capacity.coerceAtLeast(buffer.size * 2))
        }
    }
}
