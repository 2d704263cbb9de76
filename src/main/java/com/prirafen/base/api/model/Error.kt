package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * An API error as the screens show it. errorCode 526 asks for an update (at updateUrl), 503 means
 * maintenance; requests that fail on the client get 999.
 */
data class Error(
    @field:JsonName(name = "error_code") val errorCode: Int? = null,
    @field:JsonName(name = "message") val message: String? = null,
    @field:JsonName(name = "update_url") val updateUrl: String? = null,
    @field:JsonName(name = "data") val data: Any? = null
) {
    val localizedMessage: String?
        get() = message
}
