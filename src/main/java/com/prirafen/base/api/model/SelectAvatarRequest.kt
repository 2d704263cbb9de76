package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Both ids are required, non-null and sent as user_id and ava_id.
 */
data class SelectAvatarRequest(
    @field:JsonName(name = "user_id") val userId: Int,
    @field:JsonName(name = "ava_id") val avaId: Int
)
