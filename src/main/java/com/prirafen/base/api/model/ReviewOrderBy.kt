/*
 * Review sort orders with codes 0 and 1, used by reviewOrderByValues.
 */
package com.prirafen.base.api.model

enum class ReviewOrderBy(val value: Int) {
    NEWEST(0),
    MOST_REACTION(1),
}
