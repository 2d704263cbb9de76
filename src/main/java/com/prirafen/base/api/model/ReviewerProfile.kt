package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Every field is nullable, so a profile with missing keys can still be represented; isFollowing is
 * the only var, so follow state can change in place.
 */
data class ReviewerProfile(
    @JsonName(name = "id") val id: Int?,
    @field:JsonName(name = "user_name") val userName: String?,
    @field:JsonName(name = "avatar_url") val avatarUrl: String?,
    @field:JsonName(name = "avatar_frame_url") val avatarFrameUrl: String?,
    @field:JsonName(name = "review_point") val reviewPoint: Int?,
    @field:JsonName(name = "total_review_post") val totalReviewPost: Int?,
    @field:JsonName(name = "total_dislike") val totalDislike: Int?,
    @field:JsonName(name = "total_like") val totalLike: Int?,
    @field:JsonName(name = "total_love") val totalLove: Int?,
    @field:JsonName(name = "total_followers") val totalFollowers: Int?,
    @field:JsonName(name = "famous_tag") val famousTag: Int?,
    @field:JsonName(name = "is_following") var isFollowing: Boolean?,
)
