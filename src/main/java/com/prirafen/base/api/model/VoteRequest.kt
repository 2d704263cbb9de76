/*
 * Moshi-mapped vote body carrying an integer point and a device_id string.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class VoteRequest(
        @Json(name = "point")
        val point: Int,
        @field:Json(name = "device_id")
        val deviceId: String
)
