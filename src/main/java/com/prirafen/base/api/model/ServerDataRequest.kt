/*
 * Holds the same five nullable fields and JSON keys as ServerData, but none of its four mutable
 * flags or their defaults.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class ServerDataRequest(
    @field:Json(name = "title") val title: String?,
    @field:Json(name = "type_server") val typeServer: String?,
    @field:Json(name = "url") val url: String?,
    @field:Json(name = "anime_url") val animeUrl: String?,
    @field:Json(name = "origin_data") val originData: String?,
)
