/*
 * Copies the serializer's annotations onto a class serial descriptor builder each time it is
 * invoked as a function.
 */
package unnamed

class DescriptorAnnotationsSetter(val serializer: AnnotatedSerializer<Any>): (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.annotations = serializer.annotations
    }
}
