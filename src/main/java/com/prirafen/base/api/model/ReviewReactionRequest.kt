package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Both fields are required and non-null, so one post ID pairs with one reaction type.
 */
data class ReviewReactionRequest(
    @field:sa0(name = "review_post_id") val reviewPostId: Int,
    @field:sa0(name = "reaction_type") val reactionType: Int
)
