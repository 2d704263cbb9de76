package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * All fields nullable; callers must handle a missing page, count or list.
 */
data class ListEpisodeData(
    @field:JsonName(name = "data") val data:List<Server>?,
    @field:JsonName(name = "user_agent") val userAgent:String?,
    @field:JsonName(name = "current_page") val currentPage: Int?,
    @field:JsonName(name = "total_items") val totalItems: Int?,
)
