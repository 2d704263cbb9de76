package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Both fields nullable, so a missing id or name parses as null.
 */
data class PlayList(
    @field:JsonName(name = "id")
    val id: Int?,
    @field:JsonName(name = "play_list_name")
    val playListName: String?
)
