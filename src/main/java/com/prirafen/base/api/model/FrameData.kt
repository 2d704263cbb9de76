package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * An avatar frame of the shop. isOwner and isUsing change when a frame is bought or equipped.
 */
data class FrameData(
    @field:Json(name = "id") val id: Int? = null,
    @field:Json(name = "url") val url: String? = null,
    @field:Json(name = "name") val name: String? = null,
    @field:Json(name = "price") val price: Int? = null,
    @field:Json(name = "is_owner") var isOwner: Boolean? = null,
    @field:Json(name = "is_using") var isUsing: Boolean? = null
)
