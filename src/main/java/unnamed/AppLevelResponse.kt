package unnamed

/**
 * Keys of the conditions (SearchFilterRequest) the search screen takes.
 */
object AppLevelResponse {
    /** The values are category titles; the search uses the first that is not blank. */
    const val KEY_SEARCH_REQUEST_GENRE = "genre"

    /** The values are release years; the search uses the first that is a number. */
    const val KEY_SEARCH_REQUEST_YEAR = "year"
}
