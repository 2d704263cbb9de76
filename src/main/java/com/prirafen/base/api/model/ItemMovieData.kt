package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Every field is nullable, so a response that omits any key still maps. isFavorite is the only
 * var, so favorite state can change on an existing instance.
 */
data class ItemMovieData(
    @field:JsonName(name = "id") val id:Int?,
    @field:JsonName(name = "movie_name") val movieName:String?,
    @field:JsonName(name = "thumbnail") val thumbnail:String?,
    @field:JsonName(name = "description") val description:String?,
    @field:JsonName(name = "year_released") val yearReleased:Int?,
    @field:JsonName(name = "latest_episode") val latestEpisode:String?,
    @field:JsonName(name = "is_top10") val isTop10: Boolean?,
    @field:JsonName(name = "is_have_new_episode") val isHaveNewEpisode: Boolean?,
    @field:JsonName(name = "is_favorite") var isFavorite: Boolean?,
    @field:JsonName(name = "is_movie") val isMovie: Boolean?,
    @field:JsonName(name = "download_url") val downloadUrl: String?,
    @field:JsonName(name = "categories") val categories:List<String>?,
    @field:JsonName(name = "sub_type") val subType:String?,
    @field:JsonName(name = "history_id") val historyId: Int?,
    @field:JsonName(name = "history_data") val historyData: MovieHistoryDetail?,
    @field:JsonName(name = "play_list_id") val playListId: Int?,

)
{
}
