package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * One page of the watch history, in the shape of MovieData.
 */
data class MovieHistoriesData(
    @field:Json(name = "data") val data: MutableList<ItemMovieData>? = null,
    @field:Json(name = "current_page") val currentPage: Int? = null,
    @field:Json(name = "label") val label: String? = null
)
