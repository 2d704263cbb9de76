package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Both fields are nullable; currentPage gives the page this data belongs to.
 */
data class ReviewsResponse(
    @JsonName(name = "data") val data: List<ReviewItem>?,
    @field:JsonName(name = "current_page") val currentPage: Int?,
)
