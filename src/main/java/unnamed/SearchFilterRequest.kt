package unnamed

/**
 * One condition a screen hands to the search screen with its keyword: [key] is one of the
 * AppLevelResponse.KEY_SEARCH_REQUEST_* names, [value] its values (blank ones are ignored).
 */
data class SearchFilterRequest(
    val key: String,
    val value: List<String>
)
