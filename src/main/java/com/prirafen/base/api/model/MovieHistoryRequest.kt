/*
 * Moshi serializes this watch-progress payload under the same keys that MovieHistoryDetail reads.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * Here the timings are Long and episodePlayUrl is a single string rather than a list.
 * lastTimeWatched is a var, so it can be set after construction.
 */
data class MovieHistoryRequest(
    @field:Json(name = "last_episode_watched")
    val lastEpisodeWatched: String?,
    @field:Json(name = "last_time_watched")
    var lastTimeWatched: Long?,
    @field:Json(name = "current_episode")
    val currentEpisode: Int?,
    @field:Json(name = "total_episode")
    val totalEpisode: Int?,
    @field:Json(name = "episode_total_time")
    val episodeTotalTime: Long?,
    @field:Json(name = "episode_play_url")
    val episodePlayUrl: String?,
    @field:Json(name = "episode_id")
    val episodeId: Int?,
)
