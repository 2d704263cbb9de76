package com.prirafen.base.api.model

import unnamed.JsonName

data class IronSourceData(
    @field:JsonName(name = "ironsource_app_id") val ironSourceAppId: String? = null,
    @field:JsonName(name = "ironsource_interstitial_id") val ironSourceInterstitialId: String? = null
)
