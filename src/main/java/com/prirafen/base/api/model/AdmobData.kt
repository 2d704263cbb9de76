package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * App id plus one unit id per ad format, each nullable.
 */
data class AdmobData(
        @field:JsonName(name = "app_id") val appId: String?,
        @field:JsonName(name = "banner_id") val bannerId: String?,
        @field:JsonName(name = "interstitial_id") val interstitialId: String?,
        @field:JsonName(name = "rewarded_id") val rewardedId: String?
)
