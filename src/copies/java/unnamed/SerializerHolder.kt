/*
 * Wraps a serializer in a field exposed as a plain JVM field.
 */
package unnamed

import kotlin.jvm.JvmField

class SerializerHolder<T>(@JvmField val serializer: KSerializer<T>)
