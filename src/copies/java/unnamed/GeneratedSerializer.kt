/*
 * Serializer that also exposes the serializers of its child elements and its type parameters.
 */
package unnamed

interface GeneratedSerializer<T> : KSerializer<T> {
    /**
     * Serializers for the type's parameters; childSerializers are returned separately.
     */
    public fun typeParametersSerializers(): Array<KSerializer<*>>

    public fun childSerializers(): Array<KSerializer<*>>
}
