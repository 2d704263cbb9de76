/*
 * Moshi maps a watch-history record from snake_case JSON keys onto these properties. Every
 * property is nullable, so a JSON null is accepted for any of them.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * lastTimeWatched is the only var, so it can be changed after decoding. Here it is an Int, while
 * MovieHistoryRequest uses Long for the same key. Both episode lists hold ServerData.
 */
data class MovieHistoryDetail(
    @field:Json(name = "episode_id")
    val episodeId: Int?,
    @field:Json(name = "last_episode_watched")
    val lastEpisodeWatched: String?,
    @field:Json(name = "current_episode")
    val currentEpisode: Int?,
    @field:Json(name = "total_episode")
    val totalEpisode: Int?,
    @field:Json(name = "last_time_watched")
    var lastTimeWatched: Int?,
    @field:Json(name = "episode_total_time")
    val episodeTotalTime: Int?,
    @field:Json(name = "updated_at")
    val updatedAt: Long?,
    @field:Json(name = "episode_play_url")
    val episodePlayUrl: List<com.prirafen.base.api.model.ServerData>?,
    @field:Json(name = "server_data")
    val serverData: List<com.prirafen.base.api.model.ServerData>?
)
