/*
 * Moshi-mapped key and value pair for a video header, both nullable.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class VideoHeader(
        @Json(name = "key")
        val key: String?,
        @Json(name = "value")
        val value: String?
)
