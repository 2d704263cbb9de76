package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * One app id plus zone ids for banner, interstitial and rewarded; any may be null.
 */
data class AdcolonyData(@field:JsonName(name = "adcolony_app_id") val adcolonyAppId: String?,
                        @field:JsonName(name = "zone_banner_id") val zoneBannerId: String?,
                        @field:JsonName(name = "zone_interstitial_id") val zoneInterstitialId: String?,
                        @field:JsonName(name = "zone_rewarded_id") val zoneRewardedId: String?
)
