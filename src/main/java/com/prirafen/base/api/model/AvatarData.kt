/*
 * Moshi model of one avatar: an optional id and image url.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class AvatarData(
    @field:Json(name = "id") val id: Int? = null,
    @field:Json(name = "url") val url: String? = null
)
