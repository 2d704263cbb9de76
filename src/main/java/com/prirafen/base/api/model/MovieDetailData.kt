package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * The detail of one movie. isFavorite is a var so the favourite state can change on the loaded
 * detail.
 */
data class MovieDetailData(
    @field:JsonName(name = "id") val id: Int? = null,
    @field:JsonName(name = "movie_name") val movieName: String? = null,
    @field:JsonName(name = "other_name") val otherName: String? = null,
    @field:JsonName(name = "thumbnail") val thumbnail: String? = null,
    @field:JsonName(name = "plot_summary") val plotSummary: String? = null,
    @field:JsonName(name = "movie_type") val movieType: String? = null,
    @field:JsonName(name = "sub_type") val subType: String? = null,
    @field:JsonName(name = "status") val status: String? = null,
    @field:JsonName(name = "year_released") val yearReleased: Int? = null,
    @field:JsonName(name = "categories") val categories: List<String?>? = null,
    @field:JsonName(name = "view_count") val viewCount: Int? = null,
    @field:JsonName(name = "rate") val rate: Float? = null,
    @field:JsonName(name = "is_favorite") var isFavorite: Boolean? = null,
    @field:JsonName(name = "video_bonus") val videoBonus: Int? = null,
    @field:JsonName(name = "history_data") val historyData: MovieHistoryDetail? = null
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
