/*
 * Grows an unsigned int buffer for building arrays. The count starts at the given array's size,
 * and there is always room for at least ten elements.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.PublishedApi
import kotlin.ranges.coerceAtLeast

@PublishedApi
@ExperimentalUnsignedTypes
internal class UIntArrayBuilder(@PublishedApi internal var storage: UIntArray) : PrimitiveArrayBuilder<UIntArray>() {
    override var position: Int = storage.size
        private set

    init {
        ensureCapacity(10)
    }

    /**
     * Trims the buffer down to the filled length.
     */
    override fun build(): UIntArray = storage.copyOf(position)

    override fun ensureCapacity(requiredCapacity: Int) {
        if (storage.size < requiredCapacity) {
            // Capacity at least doubles: size 10 needing 11 grows to 20, while needing 25 grows to
            // 25.
            storage = storage.copyOf(requiredCapacity.coerceAtLeast(storage.size * 2))
        }
    }
}
