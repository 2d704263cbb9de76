package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Progress sent back to the server. Times are Long here but Int in MovieHistoryDetail, so convert
 * when copying.
 */
data class MovieHistoryRequest(
    @field:JsonName(name = "last_episode_watched")
    val lastEpisodeWatched: String?,
    @field:JsonName(name = "last_time_watched")
    var lastTimeWatched: Long?,
    @field:JsonName(name = "current_episode")
    val currentEpisode: Int?,
    @field:JsonName(name = "total_episode")
    val totalEpisode: Int?,
    @field:JsonName(name = "episode_total_time")
    val episodeTotalTime: Long?,
    @field:JsonName(name = "episode_play_url")
    val episodePlayUrl: String?,
    @field:JsonName(name = "episode_id")
    val episodeId: Int?,
)
