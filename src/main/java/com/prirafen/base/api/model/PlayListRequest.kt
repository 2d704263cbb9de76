package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * Carries a required play_list_name; unlike PlayList's name, it cannot be null.
 */
data class PlayListRequest(
    @field:Json(name = "play_list_name")
    val playListName: String
)
