package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * One page of comments; comments is mutable because the list is shown and appended to as is.
 */
data class GetCommentResponse(
    @field:Json(name = "current_page") val currentPage: Int? = null,
    @field:Json(name = "total_page") val totalPage: Int? = null,
    @field:Json(name = "comments") val comments: MutableList<CommentData>? = null
)
