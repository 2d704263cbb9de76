/*
 * Wraps one movie's history record with its id and type.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * historyData holds the nested MovieHistoryDetail object.
 */
data class MovieHistoryDetailData(
    @field:Json(name = "movie_id")
    val movieId: Int?,
    @field:Json(name = "movie_type")
    val movieType: String?,
    @field:Json(name = "history_data")
    val historyData: com.prirafen.base.api.model.MovieHistoryDetail?
)
