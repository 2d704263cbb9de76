package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * playListId is the playlist the movie is added to or removed from.
 */
data class FavoriteRequest(
    @field:JsonName(name = "is_favorite") val isFavorite: Boolean = false,
    @field:JsonName(name = "play_list_id") val playListId: Int? = null
)
