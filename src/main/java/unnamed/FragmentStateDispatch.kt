package unnamed

/**
 * Equality check the downloads screen uses on the user info it observes: with one argument it
 * tells whether the value is missing (no user signed in).
 */
object FragmentStateDispatch {
    @JvmStatic
    fun objectEquals(value: Any?, other: Any? = null): Boolean = value == other
}
