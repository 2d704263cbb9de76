package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Every field is nullable, so a profile with missing keys can still be represented; isFollowing is
 * the only var, so follow state can change in place.
 */
data class ReviewerProfile(
    @JsonName(name = "id") val id: Int?,
    @JsonName(name = "user_name") val userName: String?,
    @JsonName(name = "avatar_url") val avatarUrl: String?,
    @JsonName(name = "avatar_frame_url") val avatarFrameUrl: String?,
    @JsonName(name = "review_point") val reviewPoint: Int?,
    @JsonName(name = "total_review_post") val totalReviewPost: Int?,
    @JsonName(name = "total_dislike") val totalDislike: Int?,
    @JsonName(name = "total_like") val totalLike: Int?,
    @JsonName(name = "total_love") val totalLove: Int?,
    @JsonName(name = "total_followers") val totalFollowers: Int?,
    @JsonName(name = "famous_tag") val famousTag: Int?,
    @JsonName(name = "is_following") var isFollowing: Boolean?,
)
