package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * isSelected and isDownloadSelected have no JSON name and default to false when they are not
 * passed in.
 */
data class Server(
    @JsonName(name = "id") val id: Int?,
    @JsonName(name = "title") val title: String?,
    @field:JsonName(name = "intro_time") val introTime: Int?,
    @field:JsonName(name = "download_page_url") val downloadPageUrl: String?,
    @field:JsonName(name = "server_data") val serverData: List<ServerData>?,
    var isSelected: Boolean = false,
    var isDownloadSelected: Boolean = false
)
