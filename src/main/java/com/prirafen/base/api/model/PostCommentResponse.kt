/*
 * Moshi model of one API comment; every field is nullable, so a missing JSON key decodes to null.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class PostCommentResponse(
    @Json(name = "id") val id: Long?,
    @Json(name = "comment") val comment: String?,
    @field:Json(name = "created_at") val createdAt: String?,
    @field:Json(name = "total_like") val totalLike: Int?,
    @field:Json(name = "is_like") val isLike: Boolean?,

    )
