package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Each ID is nullable, so any single ad format can be absent.
 */
data class VungleData(
    @sa0(name = "vungle_app_id")
    val vungleAppId: String?,
    @sa0(name = "vungle_banner_id")
    val vungleBannerId: String?,
    @sa0(name = "vungle_interstitial_id")
    val vungleInterstitialId: String?,
    @sa0(name = "vungle_rewarded_id")
    val vungleRewardedId: String?

)
