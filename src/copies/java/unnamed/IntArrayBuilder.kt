/*
 * Collects Ints in a growable buffer that starts as the given array, and builds a copy trimmed to
 * the filled size.
 */
package unnamed

/**
 * Builder class for [IntArray].
 */
@PublishedApi
internal class IntArrayBuilder(
  bufferWithData: IntArray
) : PrimitiveArrayBuilder<IntArray>() {

  private var buffer: IntArray = bufferWithData
  private var _size: Int = bufferWithData.size

  init {
    ensureCapacity(10)
  }

  // Make a defensive copy
  override fun build(): IntArray = buffer.copyOf(_size)

  override fun ensureCapacity(requiredCapacity: Int) {
    if (buffer.size < requiredCapacity) {
      // Grows to at least double the current size, so a 10-slot buffer asked for 11 becomes 20.
      buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
    }
  }


  override fun getPosition(): Int {
    return _size
  }
}
