/*
 * One movie category; only its title is read, and it may be null.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class MovieCategory(
    @field:Json(name = "title") val title: String? = null
)
