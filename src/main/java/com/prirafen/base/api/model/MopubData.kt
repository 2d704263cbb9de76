package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Each ad unit id may be null independently of the others.
 */
data class MopubData(
    @field:JsonName(name = "banner_id") val bannerId: String?,
    @field:JsonName(name = "interstitial_id") val interstitialId: String?,
    @field:JsonName(name = "rewarded_id") val rewardedId: String?,
)
