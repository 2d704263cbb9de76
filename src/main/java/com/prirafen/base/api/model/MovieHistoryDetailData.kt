package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Pairs one movie with its history; historyData is null when absent.
 */
data class MovieHistoryDetailData(
    @field:JsonName(name = "movie_id")
    val movieId: Int?,
    @field:JsonName(name = "movie_type")
    val movieType: String?,
    @field:JsonName(name = "history_data")
    val historyData: com.prirafen.base.api.model.MovieHistoryDetail?
)
