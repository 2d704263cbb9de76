package unnamed

class DescriptorAnnotationsSetter(val serializer: AnnotatedSerializer<Any>): (DescriptorBuilder) -> Unit {
    override fun invoke(builder: DescriptorBuilder) {
        // This replaces the builder's annotations with the serializer's. It does not append.
        builder.annotations = serializer.annotations
    }
}
