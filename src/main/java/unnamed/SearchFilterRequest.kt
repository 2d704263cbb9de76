package unnamed

import java.io.Serializable

/**
 * One condition handed to the search screen: the filter named by key (see SearchFilterKeys) and
 * its values.
 */
data class SearchFilterRequest(
    val key: String,
    val value: ArrayList<String>
) : Serializable
