/*
 * JSON body pairing a user_id with an ava_id; both are required integers.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class SelectAvatarRequest(
    @field:Json(name = "user_id") val userId: Int,
    @field:Json(name = "ava_id") val avaId: Int
)
