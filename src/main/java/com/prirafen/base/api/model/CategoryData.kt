package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * The movie categories.
 */
data class CategoryData(
    @field:JsonName(name = "data") val data: List<MovieCategory>? = null
)
