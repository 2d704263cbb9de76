/*
 * Writing side of a serializer: a descriptor plus serialize for one value.
 */
package unnamed

/**
 * Describes values through descriptor and encodes them; it has no decoding side.
 */
interface SerializationStrategy<T>  {
    val descriptor:SerialDescriptor
    fun serialize(encoder: Encoder,value:T)
}
