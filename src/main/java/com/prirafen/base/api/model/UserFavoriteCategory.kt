package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Both id and title are nullable, so either may be absent.
 */
data class UserFavoriteCategory(
    @field:sa0(name = "id") val id: Int?,
    @field:sa0(name = "title") val title: String?
)
