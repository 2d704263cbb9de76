/*
 * Request body that pairs one review post id with a reaction type.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class ReviewReactionRequest(
    @field:Json(name = "review_post_id") val reviewPostId: Int,
    @field:Json(name = "reaction_type") val reactionType: Int
)
