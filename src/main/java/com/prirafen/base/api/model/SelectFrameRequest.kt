/*
 * JSON body holding a single required integer frame_id.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class SelectFrameRequest(
    @field:Json(name = "frame_id") val frameId: Int
)
