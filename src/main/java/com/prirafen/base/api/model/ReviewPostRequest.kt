package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Unlike ReviewPost, every field is non-null, and id and totals are absent.
 */
data class ReviewPostRequest(
    @field:sa0(name = "movie_id") val movieId: Int,
    @field:sa0(name = "content") val content: String,
    @field:sa0(name = "recommend_tag") val recommendTag: Int,
    @field:sa0(name = "spoiler_tag") val spoilerTag: Int,
    @field:sa0(name = "review_rating") val reviewRating: Int
)
