package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * itemType has no Json name and defaults to POST.type, which is 0.
 */
data class ReviewItem(
    @Json(name = "reviewer") val reviewer: ReviewerProfile?,
    @field:Json(name = "review_post") val reviewPost: ReviewPost?,
    @Json(name = "movie") val movie: ItemMovieData?,
    val itemType: Int = ReviewItemType.POST.type,
)
