package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Both fields are nullable; callers must handle a missing list or price.
 */
data class ShopAvatarData(
    @field:JsonName(name = "data") val data: List<AvatarData>?,
    @field:JsonName(name = "change_price") val changePrice: Int?
)
