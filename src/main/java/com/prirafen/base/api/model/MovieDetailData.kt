/*
 * Moshi model of one movie's detail as the server sends it. Every field is nullable, including
 * historyData, which restoreHistory reads to mark and resume the last watched episode. The
 * companion's ServerType strings are what the detail screen compares a server's typeServer with,
 * ignoring case, to choose between ExoPlayer and the web player.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * The detail of one movie. isFavorite is a var so the favourite state can change on the loaded
 * detail.
 */
data class MovieDetailData(
    @field:Json(name = "id") val id: Int? = null,
    @field:Json(name = "movie_name") val movieName: String? = null,
    @field:Json(name = "other_name") val otherName: String? = null,
    @field:Json(name = "thumbnail") val thumbnail: String? = null,
    @field:Json(name = "plot_summary") val plotSummary: String? = null,
    @field:Json(name = "movie_type") val movieType: String? = null,
    @field:Json(name = "sub_type") val subType: String? = null,
    @field:Json(name = "status") val status: String? = null,
    @field:Json(name = "year_released") val yearReleased: Int? = null,
    @field:Json(name = "categories") val categories: List<String?>? = null,
    @field:Json(name = "view_count") val viewCount: Int? = null,
    @field:Json(name = "rate") val rate: Float? = null,
    @field:Json(name = "is_favorite") var isFavorite: Boolean? = null,
    @field:Json(name = "video_bonus") val videoBonus: Int? = null,
    @field:Json(name = "history_data") val historyData: MovieHistoryDetail? = null
) {
    companion object {
        /**
         * Compared, ignoring case, with ServerData.typeServer. An IFRAME server's url is a web page
         * that IframePlayerActivity plays.
         */
        enum class ServerType(val type: String) {
            URL_TOKEN("url_token"),
            IFRAME("iframe")
        }
    }
}
