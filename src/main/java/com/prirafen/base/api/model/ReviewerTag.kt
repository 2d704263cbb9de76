/*
 * Three reviewer tags, each paired with an explicit integer code: 0, 1 or 2.
 */
package com.prirafen.base.api.model

enum class ReviewerTag(val value: Int) {
    ALL(0),
    REVIEWER_FOLLOWING(1),
    FAMOUS_REVIEWER(2)
}
