package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Whether a review may be written for the movie; invalidMessage says why not.
 */
data class CheckMovieResponse(
    @field:JsonName(name = "valid") val valid: Boolean? = null,
    @field:JsonName(name = "movie") val movie: ItemMovieData? = null,
    @field:JsonName(name = "invalid_message") val invalidMessage: String? = null
)
