/*
 * One page of Server entries parsed from JSON, with page number, total count and user agent.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class ListEpisodeData(
    @field:Json(name = "data") val data:List<Server>?,
    @field:Json(name = "user_agent") val userAgent:String?,
    @field:Json(name = "current_page") val currentPage: Int?,
    @field:Json(name = "total_items") val totalItems: Int?,
)
