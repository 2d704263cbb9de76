package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * The remote app configuration; every field is applied only when present.
 */
data class AppConfigData(
    @field:JsonName(name = "in_review") val inReview: Boolean? = null,
    @field:JsonName(name = "show_ads_in_player") val showAdsInPlayer: Boolean? = null,
    @field:JsonName(name = "time_show_ads_detail") val timeShowAdsDetail: Long? = null,
    @field:JsonName(name = "cast_app_id") val castAppId: String? = null,
    @field:JsonName(name = "url_make_cookie") val urlMakeCookie: String? = null,
    @field:JsonName(name = "user_agent") val userAgent: String? = null,
    @field:JsonName(name = "request_header") val requestHeader: List<RequestHeaderData>? = null,
    @field:JsonName(name = "is_show_normal_banner") val isShowNormalBanner: Boolean? = null,
    @field:JsonName(name = "is_show_rate_app") val isShowRateApp: Boolean? = null,
    @field:JsonName(name = "is_show_buy_sub") val isShowBuySub: Boolean? = null,
    @field:JsonName(name = "login_desc") val loginDesc: String? = null,
    @field:JsonName(name = "register_desc") val registerDesc: String? = null
)
