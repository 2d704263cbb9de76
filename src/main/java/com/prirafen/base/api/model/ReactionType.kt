/*
 * Reaction kinds paired with fixed integer codes 0 to 3.
 */
package com.prirafen.base.api.model

enum class ReactionType(val type: Int) {
    NOT_REACTION(0),
    DISLIKE(1),
    LIKE(2),
    LOVE(3),
}
