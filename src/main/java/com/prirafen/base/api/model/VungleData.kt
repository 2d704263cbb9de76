/*
 * Moshi-mapped Vungle identifiers: an app ID plus banner, interstitial and rewarded ad IDs, each
 * nullable.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class VungleData(
    @Json(name = "vungle_app_id")
    val vungleAppId: String?,
    @Json(name = "vungle_banner_id")
    val vungleBannerId: String?,
    @Json(name = "vungle_interstitial_id")
    val vungleInterstitialId: String?,
    @Json(name = "vungle_rewarded_id")
    val vungleRewardedId: String?

)
