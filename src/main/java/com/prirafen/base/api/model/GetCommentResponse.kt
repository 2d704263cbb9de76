package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * One page of comments; comments is mutable because the list is shown and appended to as is.
 */
data class GetCommentResponse(
    @field:JsonName(name = "current_page") val currentPage: Int? = null,
    @field:JsonName(name = "total_page") val totalPage: Int? = null,
    @field:JsonName(name = "comments") val comments: MutableList<CommentData>? = null
)
