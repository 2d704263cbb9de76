package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * A system notice: type is a NoticeType value; a web-view notice shows htmlUrl, the others title
 * and message with an optional link.
 */
data class AppNoticeData(
    @field:Json(name = "type") val type: Int? = null,
    @field:Json(name = "html_url") val htmlUrl: String? = null,
    @field:Json(name = "title") val title: String? = null,
    @field:Json(name = "message") val message: String? = null,
    @field:Json(name = "link_title") val linkTitle: String? = null,
    @field:Json(name = "link") val link: String? = null
)
