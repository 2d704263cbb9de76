package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Both ids are Int, while PostCommentResponse uses a nullable Long id.
 */
data class ReportCommentRequest(
    @field:sa0(name = "user_id") val userId: Int,
    @field:sa0(name = "movie_id") val movieId: Int
)
