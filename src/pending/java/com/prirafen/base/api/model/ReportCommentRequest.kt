package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Both ids are Int, while PostCommentResponse uses a nullable Long id.
 */
data class ReportCommentRequest(
    @sa0(name = "user_id") val userId: Int,
    @sa0(name = "movie_id") val movieId: Int
)
