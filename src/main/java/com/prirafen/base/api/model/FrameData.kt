package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * An avatar frame of the shop. isOwner and isUsing change when a frame is bought or equipped;
 * owner and using are the same two flags under the names some callers write.
 */
data class FrameData(
    @field:Json(name = "id") val id: Int? = null,
    @field:Json(name = "url") val url: String? = null,
    @field:Json(name = "name") val name: String? = null,
    @field:Json(name = "price") val price: Int? = null,
    @field:Json(name = "is_owner") var isOwner: Boolean? = null,
    @field:Json(name = "is_using") var isUsing: Boolean? = null
) {
    var owner: Boolean?
        @JvmName("ownerFlag") get() = isOwner
        @JvmName("setOwnerFlag") set(value) {
            isOwner = value
        }

    var using: Boolean?
        @JvmName("usingFlag") get() = isUsing
        @JvmName("setUsingFlag") set(value) {
            isUsing = value
        }
}
