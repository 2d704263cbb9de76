package unnamed

interface ParameterizedSerializer<T> : JsonSerializer<T> {
    /**
     * Serializers for the type's parameters; childSerializers are returned separately.
     */
    public fun typeParametersSerializers(): Array<JsonSerializer<*>>

    public fun childSerializers(): Array<JsonSerializer<*>>
}
