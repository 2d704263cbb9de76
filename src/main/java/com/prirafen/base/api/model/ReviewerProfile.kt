/*
 * Reviewer profile read from JSON with Moshi: identity, avatar and frame image URLs, points,
 * reaction and follower totals, and follow state.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * Every property is nullable, so absent JSON keys load as null; only isFollowing is a var and can
 * change after parsing.
 */
data class ReviewerProfile(
    @Json(name = "id") val id: Int?,
    @field:Json(name = "user_name") val userName: String?,
    @field:Json(name = "avatar_url") val avatarUrl: String?,
    @field:Json(name = "avatar_frame_url") val avatarFrameUrl: String?,
    @field:Json(name = "review_point") val reviewPoint: Int?,
    @field:Json(name = "total_review_post") val totalReviewPost: Int?,
    @field:Json(name = "total_dislike") val totalDislike: Int?,
    @field:Json(name = "total_like") val totalLike: Int?,
    @field:Json(name = "total_love") val totalLove: Int?,
    @field:Json(name = "total_followers") val totalFollowers: Int?,
    @field:Json(name = "famous_tag") val famousTag: Int?,
    @field:Json(name = "is_following") var isFollowing: Boolean?,
)
