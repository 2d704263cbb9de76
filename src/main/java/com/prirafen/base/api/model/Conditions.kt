package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * The search conditions of a search-tracking request: what was searched when the movie was
 * chosen.
 */
data class Conditions(
    @field:Json(name = "key_word") val keyWord: String? = null,
    @field:Json(name = "category") val category: String? = null,
    @field:Json(name = "year") val year: Int? = null
)
