/*
 * Moshi model for AdColony settings: an app id plus zone ids for banner, interstitial and rewarded
 * placements, each null when absent.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class AdcolonyData(@field:Json(name = "adcolony_app_id") val adcolonyAppId: String?,
                        @field:Json(name = "zone_banner_id") val zoneBannerId: String?,
                        @field:Json(name = "zone_interstitial_id") val zoneInterstitialId: String?,
                        @field:Json(name = "zone_rewarded_id") val zoneRewardedId: String?
)
