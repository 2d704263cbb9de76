/*
 * Holds banner, interstitial and rewarded ad unit ids parsed from JSON, any of which may be null.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class MopubData(
    @field:Json(name = "banner_id") val bannerId: String?,
    @field:Json(name = "interstitial_id") val interstitialId: String?,
    @field:Json(name = "rewarded_id") val rewardedId: String?,
)
