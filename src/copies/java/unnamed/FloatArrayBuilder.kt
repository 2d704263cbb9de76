/*
 * Collects floats in a growable buffer whose first size slots hold data, and build returns a copy
 * trimmed to size.
 */
package unnamed

@PublishedApi
internal class FloatArrayBuilder(bufferWithData: FloatArray) : PrimitiveArrayBuilder<FloatArray>() {

    @JvmField
    var buffer: FloatArray = bufferWithData

    @JvmField
    var size: Int = bufferWithData.size

    init {
        // Makes sure there are at least 10 slots from the start.
        ensureCapacity(10)
    }

    public override fun build(): Any {
        return buffer.copyOf(size)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // The buffer at least doubles, so 10 slots asked for 11 become max(11, 20) = 20.
            buffer = buffer.copyOf(kotlin.comparisons.maxOf(requiredCapacity, buffer.size * 2))
        }
    }

    override fun getSize(): Int = size
}
