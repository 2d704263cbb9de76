package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * One stream of a token server: its quality label and its file URL.
 */
data class Data(
    @field:Json(name = "label") val label: String? = null,
    @field:Json(name = "file") val file: String? = null
)
