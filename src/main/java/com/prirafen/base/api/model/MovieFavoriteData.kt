package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * One page of favourites. The order of the three properties is the order callers destructure
 * them in: movies, page, total.
 */
data class MovieFavoriteData(
    @field:JsonName(name = "data") val data: List<ItemMovieData>? = null,
    @field:JsonName(name = "current_page") val currentPage: Int? = null,
    @field:JsonName(name = "total_items") val totalItems: Int? = null
)
