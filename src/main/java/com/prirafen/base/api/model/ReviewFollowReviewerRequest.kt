/*
 * Request body naming a reviewer by id and whether to follow them.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class ReviewFollowReviewerRequest(
    @field:Json(name = "reviewer_id") val reviewerId: Int,
    @field:Json(name = "is_following") val isFollowing: Boolean,
)
