package unnamed

/**
 * One choice of a filter sheet: its text, the value it stands for and whether it is the chosen
 * one.
 */
data class FilterItem(
    val title: String,
    val value: Int? = null,
    var selected: Boolean = false
)
