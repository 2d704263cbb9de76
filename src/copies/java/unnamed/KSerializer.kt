package unnamed

/**
 * Serializer that both writes and reads values of type [T].
 */
interface KSerializer<T> : SerializationStrategy<T>, DeserializationStrategy<T> {
    /**
     * One descriptor is shared by the writing and reading sides.
     */
    override val descriptor: SerialDescriptor
}
