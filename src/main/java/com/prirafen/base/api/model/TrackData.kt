package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * tracks may be null as well as empty; check both before reading.
 */
data class TrackData(
    @field:Json(name = "tracks") val tracks: List<Track>?
)
