package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * Holds a playlist's id and name as decoded; either may be null.
 */
data class PlayList(
    @field:Json(name = "id")
    val id: Int?,
    @field:Json(name = "play_list_name")
    val playListName: String?
)
