/*
 * Pairs required Conditions with a nullable movie_id that stays mutable after construction.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class SearchTrackingRequest(
    @Json(name = "conditions") val conditions: Conditions,
    @field:Json(name = "movie_id") var movieId: Int?
)
