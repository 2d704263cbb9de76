/*
 * Accumulates chars in a growable buffer whose first size entries are the data; build copies out
 * exactly those.
 */
package unnamed

import kotlin.ranges.coerceAtLeast

@PublishedApi
internal class CharArrayBuilder(bufferWithData: CharArray) : PrimitiveArrayBuilder<CharArray>() {
    @JvmField
    var buffer: CharArray = bufferWithData

    @JvmField
    var size: Int = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun build(): CharArray = buffer.copyOf(size)

    // Grows the buffer to at least the requested capacity, doubling it when possible
    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // The new size is max(request, double the old size): from 4 chars, a request for 10
            // gives 10 and a request for 5 gives 8.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override val builderSize: Int
        get() = size

}
