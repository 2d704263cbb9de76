package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * Whether a review may be written for the movie; invalidMessage says why not.
 */
data class CheckMovieResponse(
    @field:Json(name = "valid") val valid: Boolean? = null,
    @field:Json(name = "movie") val movie: ItemMovieData? = null,
    @field:Json(name = "invalid_message") val invalidMessage: String? = null
)
