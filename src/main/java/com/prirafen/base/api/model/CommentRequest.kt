/*
 * Body for posting a comment: the movie id, the poster's name, avatar and frame, and the text. The
 * name and text default to empty.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class CommentRequest(
    @field:Json(name = "movie_id") val movieId: Int = 0,
    @field:Json(name = "user_name") val userName: String = "",
    @field:Json(name = "avatar_url") val avatarUrl: String? = null,
    @field:Json(name = "avatar_frame_url") val avatarFrameUrl: String? = null,
    @field:Json(name = "content") val content: String = ""
)
