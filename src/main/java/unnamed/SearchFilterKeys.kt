package unnamed

/**
 * Keys of the conditions (SearchFilterRequest.key) that screens hand to the search screen.
 */
object SearchFilterKeys {
    // The genre condition; the search endpoint takes it as its category parameter.
    const val KEY_SEARCH_REQUEST_GENRE = "category"

    // The year condition; the search endpoint takes it as its year parameter.
    const val KEY_SEARCH_REQUEST_YEAR = "year"
}
