/*
 * Two definition flags, both false by default, with a fixed text form.
 */
package unnamed

data class Options(val isCreatedAtStart : Boolean = false,val override:Boolean = false) {
    override fun toString(): String = "Options(isCreatedAtStart=$isCreatedAtStart, override=$override)"
}
