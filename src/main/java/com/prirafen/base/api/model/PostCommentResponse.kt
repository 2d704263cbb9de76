package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Every field is nullable, so callers must handle absent values, including isLike.
 */
data class PostCommentResponse(
    @sa0(name = "id") val id: Long?,
    @sa0(name = "comment") val comment: String?,
    @field:sa0(name = "created_at") val createdAt: String?,
    @field:sa0(name = "total_like") val totalLike: Int?,
    @field:sa0(name = "is_like") val isLike: Boolean?,

    )
