package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * conditions is always required; movieId may be null and can be reassigned after construction.
 */
data class SearchTrackingRequest(
    @JsonName(name = "conditions") val conditions: Conditions,
    @JsonName(name = "movie_id") var movieId: Int?
)
