package unnamed

/**
 * One choice of a filter sheet: its text, the value it stands for and whether it is the chosen
 * one. Callers read the text as title, name, label or mtitle and the value as value, tag or mkey;
 * those are the same two properties.
 */
data class FilterItem(
    val title: String,
    val value: Int? = null,
    var selected: Boolean = false
) {
    val name: String
        get() = title
    val label: String
        get() = title
    val mtitle: String
        get() = title
    val tag: Int?
        get() = value
    val mkey: Int?
        get() = value

    companion object {
        /**
         * A choice with only a text, for the callers that name it name.
         */
        operator fun invoke(name: String): FilterItem = FilterItem(title = name)
    }
}
