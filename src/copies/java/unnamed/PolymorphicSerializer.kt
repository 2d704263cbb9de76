/*
 * Serializer for values of an open base class. Its descriptor is built on first read, under the
 * fixed serial name kotlinx.serialization.Polymorphic.
 */
package unnamed

import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KClass

public class PolymorphicSerializer<T : Any>(
  override val baseClass: KClass<T>
): AbstractPolymorphicSerializer<T>() {

  public val annotations: List<Annotation> = emptyList()

  /**
   * PUBLICATION may build the descriptor on several threads at once, but every reader gets the
   * first stored result.
   */
  public val descriptorLazy: Lazy<SerialDescriptor> = lazy(LazyThreadSafetyMode.PUBLICATION) {
    val polymorphicDescriptor = buildSerialDescriptor("kotlinx.serialization.Polymorphic", mv0.a.a, arrayOf<SerialDescriptor>(), nv0(this))
    ji(polymorphicDescriptor, baseClass)
  }

  /**
   * Every read goes through descriptorLazy, so the descriptor is built on first access, not at
   * construction.
   */
  override val descriptor: SerialDescriptor
    get() = descriptorLazy.value

  override fun toString(): String {
    return "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
  }
}
