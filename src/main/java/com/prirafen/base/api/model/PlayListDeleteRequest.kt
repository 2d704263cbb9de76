package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * Carries a required play_list_id; unlike PlayList.id, it cannot be null.
 */
data class PlayListDeleteRequest(
    @field:Json(name = "play_list_id")
    val playListId: Int
)
