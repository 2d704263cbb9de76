package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Only the first five fields carry JSON names; the var flags default to false or 0.
 */
data class ServerData(
    @field:JsonName(name = "title") val title: String?,
    @field:JsonName(name = "type_server") val typeServer: String?,
    @field:JsonName(name = "url") val url: String?,
    @field:JsonName(name = "anime_url") val animeUrl: String?,
    @field:JsonName(name = "origin_data") val originData: String?,
    var isHide: Boolean = false,
    var isRestriction: Boolean = false,
    var serverFlag: Int = 0,
    var isError: Boolean = false
)
