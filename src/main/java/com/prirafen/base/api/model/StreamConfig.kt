/*
 * Pairs a nullable label with a nullable hide flag read from the is_hide key.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class StreamConfig(
    @field:Json(name = "label") val label: String?,
    @field:Json(name = "is_hide") val isHide: Boolean?
)
