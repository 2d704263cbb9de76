package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Each network's settings come from its own JSON key and are nullable, so a network absent from
 * the response stays null; var fields can be replaced after parsing.
 */
data class AdData(@field:JsonName(name = "fan_data") val fanData: FanData?,
                  @field:JsonName(name = "tapjoy_data") val tapjoyData: TapjoyData?,
                  @field:JsonName(name = "unity_data") val unityData: UnityData?,
                  @field:JsonName(name = "admob_data") val admobData: AdmobData?,
                  @field:JsonName(name = "mopub_data") var mopubData: MopubData?,
                  @field:JsonName(name = "adcolony_data") var adcolonyData: AdcolonyData?,
                  @field:JsonName(name = "vungle_data") var vungleData: VungleData?,
                  @field:JsonName(name = "applovin_data") var applovinData: AppLovinData?,
                  @field:JsonName(name = "ironsource_data") var ironSourceData: IronSourceData?,
                  @field:JsonName(name = "pangle_data") var pangleData: PangleData?
)
