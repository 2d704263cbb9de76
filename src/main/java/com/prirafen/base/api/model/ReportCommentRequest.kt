/*
 * Report body sending user and movie ids under snake_case JSON keys.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class ReportCommentRequest(
    @field:Json(name = "user_id") val userId: Int,
    @field:Json(name = "movie_id") val movieId: Int
)
