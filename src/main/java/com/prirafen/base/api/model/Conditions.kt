package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * The search conditions of a search-tracking request: what was searched when the movie was
 * chosen.
 */
data class Conditions(
    @field:JsonName(name = "key_word") val keyWord: String? = null,
    @field:JsonName(name = "category") val category: String? = null,
    @field:JsonName(name = "year") val year: Int? = null
)
