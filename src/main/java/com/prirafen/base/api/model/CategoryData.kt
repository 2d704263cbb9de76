package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * The movie categories.
 */
data class CategoryData(
    @field:Json(name = "data") val data: List<MovieCategory>? = null
)
