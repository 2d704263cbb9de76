/*
 * Request body naming one movie by id; the id defaults to 0.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class CheckMovieRequest(
    @field:Json(name = "movie_id") val movieId: Int = 0
)
