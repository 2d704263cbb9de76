package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * All five ids are nullable strings; any of them may be absent.
 */
data class TapjoyData(
    @field:JsonName(name = "app_id") val appId: String?,
    @field:JsonName(name = "interstitial_id1") val interstitialId1: String?,
    @field:JsonName(name = "interstitial_id2") val interstitialId2: String?,
    @field:JsonName(name = "interstitial_id3") val interstitialId3: String?,
    @field:JsonName(name = "rewarded_id") val rewardedId: String?
)
