package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Both fields are non-null, so every request states reviewerId and isFollowing.
 */
data class ReviewFollowReviewerRequest(
    @sa0(name = "reviewer_id") val reviewerId: Int,
    @sa0(name = "is_following") val isFollowing: Boolean,
)
