package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * An avatar frame of the shop. isOwner and isUsing change when a frame is bought or equipped.
 */
data class FrameData(
    @field:JsonName(name = "id") val id: Int? = null,
    @field:JsonName(name = "url") val url: String? = null,
    @field:JsonName(name = "name") val name: String? = null,
    @field:JsonName(name = "price") val price: Int? = null,
    @field:JsonName(name = "is_owner") var isOwner: Boolean? = null,
    @field:JsonName(name = "is_using") var isUsing: Boolean? = null
)
