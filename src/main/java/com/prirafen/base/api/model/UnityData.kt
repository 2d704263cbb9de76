package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * Every id is nullable; three interstitial ids are kept as separate fields, not a list.
 */
data class UnityData(
    @field:Json(name = "game_id") val gameId: String?,
    @field:Json(name = "banner_id") val bannerId: String?,
    @field:Json(name = "interstitial_id1") val interstitialId1: String?,
    @field:Json(name = "interstitial_id2") val interstitialId2: String?,
    @field:Json(name = "interstitial_id3") val interstitialId3: String?,
    @field:Json(name = "rewarded_id") val rewardedId: String?
    )
