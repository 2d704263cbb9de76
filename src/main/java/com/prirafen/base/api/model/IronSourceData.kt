/*
 * Moshi model of the two ironsource ids from the ad config, both nullable.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class IronSourceData(
    @field:Json(name = "ironsource_app_id") val ironSourceAppId: String? = null,
    @field:Json(name = "ironsource_interstitial_id") val ironSourceInterstitialId: String? = null
)
