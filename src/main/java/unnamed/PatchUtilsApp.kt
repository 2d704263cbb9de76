/*
 * Holds describeFilters, which turns a filter list into a one-line summary of the selected titles.
 */
package unnamed

/**
 * The app's one helper from the merged PatchUtils holder; the rest of that holder is a copy of a
 * library's patcher and hashing internals, kept in src/copies.
 */
object PatchUtils {

    /**
     * JvmStatic lets Java code call PatchUtils.describeFilters directly, without going through
     * INSTANCE.
     */
    @JvmStatic
    fun describeFilters(filters: List<FilterItem>): String {
        // Selected names are joined with ", ", so A and C give "A, C". An empty selection, or
        // names that leave only blanks, gives "All".
        val active = filters.filter { it.selected }
        var s = ""
        for (el in active) {
            s += ", ${el.title}"
        }
        if (!s.isBlank()) {
            // Drops the leading ", " added before the first name.
            s = s.substring(2, s.length)
        }
        return if (s.isBlank()) "All" else s
    }
}
