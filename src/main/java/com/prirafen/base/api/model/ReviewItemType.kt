/*
 * Row kinds for ReviewItem: POST (0), which is its default, and ADS (1).
 */
package com.prirafen.base.api.model

enum class ReviewItemType(val type: Int) {
    POST(0),
    ADS(1),
}
