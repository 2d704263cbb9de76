package com.prirafen.base.api.model

import unnamed.JsonName

data class AppLovinData(
    @field:JsonName(name = "applovin_banner_id") val applovinBannerId: String? = null,
    @field:JsonName(name = "applovin_native_id") val applovinNativeId: String? = null,
    @field:JsonName(name = "applovin_interstitial_id") val applovinInterstitialId: String? = null
)
