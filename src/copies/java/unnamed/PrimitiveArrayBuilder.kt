/*
 * Builder contract where ensureCapacity by default requests room for one more element.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal abstract class PrimitiveArrayBuilder<Array> {
    internal abstract fun build(): Array
    internal abstract fun ensureCapacity(requiredCapacity: Int = size + 1)
    internal abstract val size: Int
}
