package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Id is non-null: it must be known before building this request.
 */
data class PlayListDeleteRequest(
    @field:JsonName(name = "play_list_id")
    val playListId: Int
)
