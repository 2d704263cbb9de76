package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * What the user's country may not do: download, and the servers listed as restricted.
 */
data class CountryRestrictionData(
    @field:Json(name = "download") val download: Boolean? = null,
    @field:Json(name = "buy_message") val buyMessage: String? = null,
    @field:Json(name = "button_label") val buttonLabel: String? = null,
    @field:Json(name = "server") val server: List<ServerRestriction>? = null
)
