package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Both fields are non-null, so every request states reviewerId and isFollowing.
 */
data class ReviewFollowReviewerRequest(
    @field:sa0(name = "reviewer_id") val reviewerId: Int,
    @field:sa0(name = "is_following") val isFollowing: Boolean,
)
