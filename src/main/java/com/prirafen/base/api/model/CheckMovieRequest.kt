package com.prirafen.base.api.model

import unnamed.JsonName

data class CheckMovieRequest(
    @field:JsonName(name = "movie_id") val movieId: Int = 0
)
