package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Every field is nullable, so readers must handle missing values. Only the three totals and
 * reactionType are var, so they can change after construction.
 */
data class ReviewPost(
    @field:sa0(name = "id") val id: Int?,
    @field:sa0(name = "content") val content: String?,
    @field:sa0(name = "recommend_tag") val recommendTag: Int?,
    @field:sa0(name = "spoiler_tag") val spoilerTag: Int?,
    @field:sa0(name = "review_rating") val reviewRating: Int?,
    @field:sa0(name = "total_dislike") var totalDislike: Int?,
    @field:sa0(name = "total_like") var totalLike: Int?,
    @field:sa0(name = "total_love") var totalLove: Int?,
    @field:sa0(name = "reaction_type") var reactionType: Int?,
    @field:sa0(name = "created_at") val createdAt: String?
)
