package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * What the user's country may not do: download, and the servers listed as restricted.
 */
data class CountryRestrictionData(
    @field:JsonName(name = "download") val download: Boolean? = null,
    @field:JsonName(name = "buy_message") val buyMessage: String? = null,
    @field:JsonName(name = "button_label") val buttonLabel: String? = null,
    @field:JsonName(name = "server") val server: List<ServerRestriction>? = null
)
