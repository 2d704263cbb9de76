package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * playListId is the playlist the movie is added to or removed from.
 */
data class FavoriteRequest(
    @field:Json(name = "is_favorite") val isFavorite: Boolean = false,
    @field:Json(name = "play_list_id") val playListId: Int? = null
)
