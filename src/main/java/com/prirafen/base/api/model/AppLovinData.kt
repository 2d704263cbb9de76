/*
 * Moshi model holding banner, native and interstitial ad ids, each null when its JSON field is
 * absent.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class AppLovinData(
    @field:Json(name = "applovin_banner_id") val applovinBannerId: String? = null,
    @field:Json(name = "applovin_native_id") val applovinNativeId: String? = null,
    @field:Json(name = "applovin_interstitial_id") val applovinInterstitialId: String? = null
)
