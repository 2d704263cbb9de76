package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * One page of the watch history, in the shape of MovieData.
 */
data class MovieHistoriesData(
    @field:JsonName(name = "data") val data: MutableList<ItemMovieData>? = null,
    @field:JsonName(name = "current_page") val currentPage: Int? = null,
    @field:JsonName(name = "label") val label: String? = null
)
