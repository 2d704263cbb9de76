package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * The remote app configuration; every field is applied only when present.
 */
data class AppConfigData(
    @field:Json(name = "in_review") val inReview: Boolean? = null,
    @field:Json(name = "show_ads_in_player") val showAdsInPlayer: Boolean? = null,
    @field:Json(name = "time_show_ads_detail") val timeShowAdsDetail: Long? = null,
    @field:Json(name = "cast_app_id") val castAppId: String? = null,
    @field:Json(name = "url_make_cookie") val urlMakeCookie: String? = null,
    @field:Json(name = "user_agent") val userAgent: String? = null,
    @field:Json(name = "request_header") val requestHeader: List<RequestHeaderData>? = null,
    @field:Json(name = "is_show_normal_banner") val isShowNormalBanner: Boolean? = null,
    @field:Json(name = "is_show_rate_app") val isShowRateApp: Boolean? = null,
    @field:Json(name = "is_show_buy_sub") val isShowBuySub: Boolean? = null,
    @field:Json(name = "login_desc") val loginDesc: String? = null,
    @field:Json(name = "register_desc") val registerDesc: String? = null
)
