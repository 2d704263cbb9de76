package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * A system notice: type is a NoticeType value; a web-view notice shows htmlUrl, the others title
 * and message with an optional link.
 */
data class AppNoticeData(
    @field:JsonName(name = "type") val type: Int? = null,
    @field:JsonName(name = "html_url") val htmlUrl: String? = null,
    @field:JsonName(name = "title") val title: String? = null,
    @field:JsonName(name = "message") val message: String? = null,
    @field:JsonName(name = "link_title") val linkTitle: String? = null,
    @field:JsonName(name = "link") val link: String? = null
)
