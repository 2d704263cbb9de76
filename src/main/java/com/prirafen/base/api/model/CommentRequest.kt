package com.prirafen.base.api.model

import unnamed.JsonName

data class CommentRequest(
    @field:JsonName(name = "movie_id") val movieId: Int = 0,
    @field:JsonName(name = "user_name") val userName: String = "",
    @field:JsonName(name = "avatar_url") val avatarUrl: String? = null,
    @field:JsonName(name = "avatar_frame_url") val avatarFrameUrl: String? = null,
    @field:JsonName(name = "content") val content: String = ""
)
