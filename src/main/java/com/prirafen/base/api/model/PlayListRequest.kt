package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Name is required here, unlike the nullable playListName in PlayList.
 */
data class PlayListRequest(
    @field:JsonName(name = "play_list_name")
    val playListName: String
)
