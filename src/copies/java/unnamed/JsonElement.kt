/*
 * The root type of JSON tree values, serialized through JsonElementSerializer.
 */
package unnamed

@Serializable(with = JsonElementSerializer::class)
public abstract class JsonElement
