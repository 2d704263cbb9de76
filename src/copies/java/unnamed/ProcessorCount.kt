/*
 * Reads the JVM's available processor count once, when the object is first initialized.
 */
package unnamed

internal object ProcessorCount {
   @JvmField
  val AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors()
}
