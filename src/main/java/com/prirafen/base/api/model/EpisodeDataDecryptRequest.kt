package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * data is the encrypted payload, originData the server's origin data it came with.
 */
data class EpisodeDataDecryptRequest(
    @field:Json(name = "data") val data: String = "",
    @field:Json(name = "origin_data") val originData: String = ""
)
