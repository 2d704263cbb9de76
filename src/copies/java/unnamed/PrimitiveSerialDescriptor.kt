/*
 * Describes a primitive serial type that has only a name and a kind. It is never nullable or
 * inline, has no annotations and reports zero elements.
 */
package unnamed

class PrimitiveSerialDescriptor(
    override val serialName: String,
    override val kind: PrimitiveKind
) : SerialDescriptor {
    override val isNullable: Boolean get() = false
    /**
     * Every element lookup throws IllegalStateException, which matches elementsCount being 0, so
     * callers must check the count before indexing.
     */
    override fun getElementIndex(name: String): Int = throw IllegalStateException("Primitive descriptor does not have elements")
    override val elementsCount: Int get() = 0
    override fun getElementName(index: Int): String = throw IllegalStateException("Primitive descriptor does not have elements")
    override fun getElementAnnotations(index: Int): List<Annotation> = throw IllegalStateException("Primitive descriptor does not have elements")
    override fun getElementDescriptor(index: Int): SerialDescriptor = throw IllegalStateException("Primitive descriptor does not have elements")
    override val annotations: List<Annotation> get() = emptyList()
    override fun isElementOptional(index: Int): Boolean = throw IllegalStateException("Primitive descriptor does not have elements")
    override val isInline: Boolean get() = false

    /**
     * For a serialName of kotlin.Int this prints PrimitiveDescriptor(kotlin.Int).
     */
    override fun toString() = "PrimitiveDescriptor($serialName)"
}
