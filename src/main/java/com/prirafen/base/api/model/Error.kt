/*
 * Moshi model of an API error. Every field is optional, and data can hold any JSON value.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * An API error as the screens show it. errorCode 526 asks for an update (at updateUrl), 503 means
 * maintenance; requests that fail on the client get 999.
 */
data class Error(
    @field:Json(name = "error_code") val errorCode: Int? = null,
    @field:Json(name = "message") val message: String? = null,
    @field:Json(name = "update_url") val updateUrl: String? = null,
    @field:Json(name = "data") val data: Any? = null
) {
    /**
     * Returns message unchanged, so a null message stays null.
     */
    val localizedMessage: String?
        get() = message
}
