/*
 * Moshi model of the coin config, holding one nullable post_review number.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class CoinConfigData(
    @field:Json(name = "post_review") val postReview: Int? = null
)
