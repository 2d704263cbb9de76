/*
 * Holds a nullable list of AvatarData entries and a nullable integer from the change_price key.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class ShopAvatarData(
    @field:Json(name = "data") val data: List<AvatarData>?,
    @field:Json(name = "change_price") val changePrice: Int?
)
