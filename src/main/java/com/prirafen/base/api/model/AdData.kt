/*
 * Moshi model grouping optional per-network ad settings, each read from its own JSON key ending in
 * "_data"; an absent key leaves that field null. The last six fields are var, so they can be
 * reassigned after parsing.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class AdData(@field:Json(name = "fan_data") val fanData: FanData?,
                  @field:Json(name = "tapjoy_data") val tapjoyData: TapjoyData?,
                  @field:Json(name = "unity_data") val unityData: UnityData?,
                  @field:Json(name = "admob_data") val admobData: AdmobData?,
                  @field:Json(name = "mopub_data") var mopubData: MopubData?,
                  @field:Json(name = "adcolony_data") var adcolonyData: AdcolonyData?,
                  @field:Json(name = "vungle_data") var vungleData: VungleData?,
                  @field:Json(name = "applovin_data") var applovinData: AppLovinData?,
                  @field:Json(name = "ironsource_data") var ironSourceData: IronSourceData?,
                  @field:Json(name = "pangle_data") var pangleData: PangleData?
)
