package unnamed

class DescriptorAnnotationsSetter(val serializer: AnnotatedSerializer<Any>): (DescriptorBuilder) -> Unit {
    override fun invoke(p1: DescriptorBuilder) {
        // This replaces the builder's annotations with the serializer's. It does not append.
        p1.annotations = serializer.annotations
    }
}
