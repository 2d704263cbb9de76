/*
 * Stands in for a descriptor that is built only when first needed. Kind, name, element count and
 * every element query forward to that resolved descriptor.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

/** Descriptor that creates its real descriptor on first use and delegates to it. */
class DeferredSerialDescriptor(producer: () -> SerialDescriptor) : SerialDescriptor{
    /**
     * producer runs on the first access of any member that reads resolved and never again;
     * Kotlin's default lazy is synchronized.
     */
    val delegate = lazy(producer)
    /**
     * Every forwarding member reads through here, so the first of them triggers producer. If
     * producer throws, the lazy stays unset and producer runs again on the next read.
     */
    val resolved: SerialDescriptor get() = delegate.value

    /**
     * annotations, isInline and isNullable are fixed answers, so reading them never runs producer.
     */
    override val annotations: List<Annotation>
        get() = emptyList()

    override val isInline: Boolean
        get() = false

    override val isNullable: Boolean
        get() = false

    override val elementsCount: Int
        get() = resolved.elementsCount

    override val kind: SerialKind
        get() = resolved.kind

    /**
     * serialName also resolves, so printing or comparing by name builds the real descriptor.
     */
    override val serialName: String
        get() = resolved.serialName

    override fun getElementAnnotations(index: Int): List<Annotation> {
        return resolved.getElementAnnotations(index)
    }

    /**
     * Index checks are left to the resolved descriptor.
     */
    override fun getElementDescriptor(index: Int): SerialDescriptor {
        return resolved.getElementDescriptor(index)
    }

    override fun getElementIndex(name: String): Int {
        return resolved.getElementIndex(name)
    }

    override fun getElementName(index: Int): String {
        return resolved.getElementName(index)
    }

    override fun isElementOptional(index: Int): Boolean {
        return resolved.isElementOptional(index)
    }
}
