package unnamed

/**
 * Describes values through descriptor and encodes them; it has no decoding side.
 */
interface KSerializerLike<T>  {
    val descriptor:SerialDescriptor
    fun serialize(encoder: Encoder2,value:T)
}
