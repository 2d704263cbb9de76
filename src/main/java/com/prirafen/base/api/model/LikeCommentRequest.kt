/*
 * Request body saying whether a user likes a movie, sent as snake_case JSON.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class LikeCommentRequest(
    @field:Json(name = "user_id") val userId: Int,
    @field:Json(name = "movie_id") val movieId:Int,
    @field:Json(name = "is_like") val isLike: Boolean
)
