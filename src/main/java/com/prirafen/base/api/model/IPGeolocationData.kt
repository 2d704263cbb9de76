/*
 * Moshi model of an IP lookup answer; only the country is read.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class IPGeolocationData(
    @field:Json(name = "country") val country: String? = null
)
