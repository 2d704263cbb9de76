package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * data is the encrypted payload, originData the server's origin data it came with.
 */
data class EpisodeDataDecryptRequest(
    @field:JsonName(name = "data") val data: String = "",
    @field:JsonName(name = "origin_data") val originData: String = ""
)
