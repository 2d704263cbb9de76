/*
 * Parsed server entry with title, intro time, download page URL and ServerData list.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * isSelected and isDownloadSelected have no JSON names, default to false and are mutable.
 */
data class Server(
    @Json(name = "id") val id: Int?,
    @Json(name = "title") val title: String?,
    @field:Json(name = "intro_time") val introTime: Int?,
    @field:Json(name = "download_page_url") val downloadPageUrl: String?,
    @field:Json(name = "server_data") val serverData: List<ServerData>?,
    var isSelected: Boolean = false,
    var isDownloadSelected: Boolean = false
)
