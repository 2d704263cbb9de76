package unnamed

/**
 * The string tests some files call by their one-letter names: c is contains, g is endsWith and h
 * is equals ignoring case. A null receiver tests false.
 */
object StringsKt {
    fun c(text: String?, other: String): Boolean = text?.contains(other) ?: false

    fun g(text: String?, suffix: String): Boolean = text?.endsWith(suffix) ?: false

    fun h(text: String?, other: String?): Boolean = text != null && text.equals(other, ignoreCase = true)
}
