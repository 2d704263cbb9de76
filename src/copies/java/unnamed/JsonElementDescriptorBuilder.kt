/*
 * Lambda for a class descriptor builder that adds one element per JSON element kind, each given a
 * lambda, so every serializer's descriptor is read only when asked for.
 */
package unnamed

internal val JsonElementDescriptorBuilder: ClassSerialDescriptorBuilder.() -> Unit = {
    element("JsonPrimitive", DeferredSerialDescriptor { JsonPrimitiveSerializer.descriptor })
    element("JsonNull", DeferredSerialDescriptor { JsonNullSerializer.descriptor })
    element("JsonLiteral", DeferredSerialDescriptor { JsonLiteralSerializer.descriptor })
    element("JsonObject", DeferredSerialDescriptor { JsonObjectSerializer.descriptor })
    element("JsonArray", DeferredSerialDescriptor { JsonArraySerializer.descriptor })
}
