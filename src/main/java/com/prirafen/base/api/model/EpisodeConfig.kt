package com.prirafen.base.api.model

import unnamed.JsonName

data class EpisodeConfig(
    @field:JsonName(name = "switch_episode_server") val switchEpisodeServer: Int? = null
)
