/*
 * Fills a class descriptor with a string "type" element and an open-kind "value" descriptor named
 * after the base class's simple name, then copies the serializer's annotations onto the
 * descriptor.
 */
package unnamed

class PolymorphicDescriptorBuilder(val serializer: PolymorphicSerializer<Any>) :
    Function1<ClassSerialDescriptorBuilder, Unit> {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.element(
            elementName = "type",
            descriptor = String.serializer().descriptor
        )
        builder.element(
            "value",
            descriptor = buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic<${serializer.baseClass.simpleName}>",
                SerialKind.OPEN
            ) {})
        builder.annotations = serializer.annotations
    }
}
