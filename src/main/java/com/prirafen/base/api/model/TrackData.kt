package com.prirafen.base.api.model

import unnamed.sa0

/**
 * tracks may be null as well as empty; check both before reading.
 */
data class TrackData(
    @field:sa0(name = "tracks") val tracks: List<Track>?
)
