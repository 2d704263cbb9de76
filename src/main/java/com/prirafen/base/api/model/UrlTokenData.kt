package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * source and sourceBk are separate Data lists, and either may be null.
 */
data class UrlTokenData(
    @field:Json(name = "source") val source: List<Data>?,
    @field:Json(name = "source_bk") val sourceBk: List<Data>?
)
