/*
 * Describes one server entry whose five nullable strings are read from the snake_case JSON keys
 * named in their annotations.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * The four mutable flags start as false or 0 and can be changed after the object is built.
 */
data class ServerData(
    @field:Json(name = "title") val title: String?,
    @field:Json(name = "type_server") val typeServer: String?,
    @field:Json(name = "url") val url: String?,
    @field:Json(name = "anime_url") val animeUrl: String?,
    @field:Json(name = "origin_data") val originData: String?,
    var isHide: Boolean = false,
    var isRestriction: Boolean = false,
    var serverFlag: Int = 0,
    var isError: Boolean = false
)
