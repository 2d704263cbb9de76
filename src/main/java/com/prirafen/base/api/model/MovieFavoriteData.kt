package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * One page of favourites. The order of the three properties is the order callers destructure
 * them in: movies, page, total.
 */
data class MovieFavoriteData(
    @field:Json(name = "data") val data: List<ItemMovieData>? = null,
    @field:Json(name = "current_page") val currentPage: Int? = null,
    @field:Json(name = "total_items") val totalItems: Int? = null
)
