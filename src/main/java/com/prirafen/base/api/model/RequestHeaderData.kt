/*
 * Nullable key/value pair mapped to JSON fields named key and value.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class RequestHeaderData(
    @Json(name = "key") val key: String?,
    @Json(name = "value") val value: String?
)
