/*
 * Body that Moshi writes to JSON to post a review for a movie.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * All fields are non-null, so each key is always written.
 */
data class ReviewPostRequest(
    @field:Json(name = "movie_id") val movieId: Int,
    @field:Json(name = "content") val content: String,
    @field:Json(name = "recommend_tag") val recommendTag: Int,
    @field:Json(name = "spoiler_tag") val spoilerTag: Int,
    @field:Json(name = "review_rating") val reviewRating: Int
)
