/*
 * Recommendation levels with codes 0–2; ALL alone carries a null code.
 */
package com.prirafen.base.api.model

enum class RecommendTag(val value: Int?) {
    ALL(null),
    NOT_RECOMMENDED(0),
    MIXED_FEELINGS(1),
    RECOMMENDED(2);
}
