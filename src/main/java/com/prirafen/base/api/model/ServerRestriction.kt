/*
 * Pairs a nullable label with a nullable restriction flag read from the is_restriction key.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class ServerRestriction(
    @field:Json(name = "label") val label: String?,
    @field:Json(name = "is_restriction") val isRestriction: Boolean?
)
