package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * Both fields are nullable, so a track may lack file or kind.
 */
data class Track(
    @field:Json(name = "file") val file: String?,
    @field:Json(name = "kind") val kind: String?
)
