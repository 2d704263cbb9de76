/*
 * Reaction totals for one review post as Moshi reads them; absent keys give null.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class ReviewReactionResponse(
    @field:Json(name = "review_post_id") val reviewPostId: Int?,
    @field:Json(name = "total_dislike") val totalDislike: Int?,
    @field:Json(name = "total_like") val totalLike: Int?,
    @field:Json(name = "total_love") val totalLove: Int?
)
