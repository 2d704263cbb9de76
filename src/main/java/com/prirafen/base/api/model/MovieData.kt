/*
 * Moshi model of one page of a movie list, whose items sit in a MutableList. Its companion holds
 * the exact strings used for the type filter and for the dub check.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * One page of a movie list. label is the section title the server gives the list.
 */
data class MovieData(
    @field:Json(name = "data") val data: MutableList<ItemMovieData>? = null,
    @field:Json(name = "current_page") val currentPage: Int? = null,
    @field:Json(name = "label") val label: String? = null
) {
    companion object {
        /**
         * The type filter the list endpoints take.
         */
        enum class MovieType(val type: String) {
            ALL("All"),
            MOVIE("Movie"),
            /**
             * SHOWS sends the string Series, not Shows.
             */
            SHOWS("Series")
        }

        /**
         * Compared with ItemMovieData.subType to tell dubbed movies from subtitled ones.
         */
        enum class SubType(val type: String) {
            DUB("Dub")
        }
    }
}
