/*
 * Moshi model of the episode config with one nullable switch_episode_server value.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class EpisodeConfig(
    @field:Json(name = "switch_episode_server") val switchEpisodeServer: Int? = null
)
