/*
 * Holds five nullable string IDs from snake_case keys: one app_id, three numbered interstitial IDs
 * and one rewarded_id.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class TapjoyData(
    @field:Json(name = "app_id") val appId: String?,
    @field:Json(name = "interstitial_id1") val interstitialId1: String?,
    @field:Json(name = "interstitial_id2") val interstitialId2: String?,
    @field:Json(name = "interstitial_id3") val interstitialId3: String?,
    @field:Json(name = "rewarded_id") val rewardedId: String?
)
