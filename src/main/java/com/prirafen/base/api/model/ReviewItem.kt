package com.prirafen.base.api.model

import unnamed.sa0

/**
 * itemType has no sa0 name and defaults to POST.type, which is 0.
 */
data class ReviewItem(
    @sa0(name = "reviewer") val reviewer: ReviewerProfile?,
    @field:sa0(name = "review_post") val reviewPost: ReviewPost?,
    @sa0(name = "movie") val movie: ItemMovieData?,
    val itemType: Int = ReviewItemType.POST.type,
)
