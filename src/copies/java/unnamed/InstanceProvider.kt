/*
 * Supplies JsonPrimitiveSerializer as a zero-argument function, returning the same object on every
 * call.
 */
package unnamed

/** Instance provider. */
object InstanceProvider : Function0<Any> {
  override fun invoke() = JsonPrimitiveSerializer
}
