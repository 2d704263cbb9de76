package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Holds only frame_id; unlike SelectAvatarRequest, it carries no user id.
 */
data class SelectFrameRequest(
    @field:JsonName(name = "frame_id") val frameId: Int
)
