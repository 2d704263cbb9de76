package unnamed

/**
 * Checked once at init; a load failure yields false instead of throwing.
 */
object ClassValueSupport {
    /** Whether `java.lang.ClassValue` can be loaded on this VM. */
    @JvmField
    val isClassValueAvailable = runCatching { Class.forName("java.lang.ClassValue") }.isSuccess
}
