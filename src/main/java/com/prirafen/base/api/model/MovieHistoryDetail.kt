package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Watch-history response: every field is nullable, so missing keys parse as null. Unlike
 * MovieHistoryRequest, episodePlayUrl is a ServerData list and times are Int.
 */
data class MovieHistoryDetail(
    @field:JsonName(name = "episode_id")
    val episodeId: Int?,
    @field:JsonName(name = "last_episode_watched")
    val lastEpisodeWatched: String?,
    @field:JsonName(name = "current_episode")
    val currentEpisode: Int?,
    @field:JsonName(name = "total_episode")
    val totalEpisode: Int?,
    @field:JsonName(name = "last_time_watched")
    var lastTimeWatched: Int?,
    @field:JsonName(name = "episode_total_time")
    val episodeTotalTime: Int?,
    @field:JsonName(name = "updated_at")
    val updatedAt: Long?,
    @field:JsonName(name = "episode_play_url")
    val episodePlayUrl: List<com.prirafen.base.api.model.ServerData>?,
    @field:JsonName(name = "server_data")
    val serverData: List<com.prirafen.base.api.model.ServerData>?
)
