package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * Both id and title are nullable, so either may be absent.
 */
data class UserFavoriteCategory(
    @field:Json(name = "id") val id: Int?,
    @field:Json(name = "title") val title: String?
)
