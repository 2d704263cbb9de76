/*
 * Holds one page of parsed reviews: a nullable ReviewItem list and current_page number.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class ReviewsResponse(
    @Json(name = "data") val data: List<ReviewItem>?,
    @field:Json(name = "current_page") val currentPage: Int?,
)
