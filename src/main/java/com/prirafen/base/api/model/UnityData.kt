package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Every id is nullable; three interstitial ids are kept as separate fields, not a list.
 */
data class UnityData(
    @field:sa0(name = "game_id") val gameId: String?,
    @field:sa0(name = "banner_id") val bannerId: String?,
    @field:sa0(name = "interstitial_id1") val interstitialId1: String?,
    @field:sa0(name = "interstitial_id2") val interstitialId2: String?,
    @field:sa0(name = "interstitial_id3") val interstitialId3: String?,
    @field:sa0(name = "rewarded_id") val rewardedId: String?
    )
