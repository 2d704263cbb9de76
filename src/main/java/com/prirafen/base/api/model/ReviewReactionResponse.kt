package com.prirafen.base.api.model

import unnamed.sa0

/**
 * All totals are nullable. They mirror the three var counters in ReviewPost.
 */
data class ReviewReactionResponse(
    @field:sa0(name = "review_post_id") val reviewPostId: Int?,
    @field:sa0(name = "total_dislike") val totalDislike: Int?,
    @field:sa0(name = "total_like") val totalLike: Int?,
    @field:sa0(name = "total_love") val totalLove: Int?
)
