package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Mirrors the five named fields of ServerData, without its mutable flags.
 */
data class ServerDataRequest(
    @field:JsonName(name = "title") val title: String?,
    @field:JsonName(name = "type_server") val typeServer: String?,
    @field:JsonName(name = "url") val url: String?,
    @field:JsonName(name = "anime_url") val animeUrl: String?,
    @field:JsonName(name = "origin_data") val originData: String?,
)
