package com.prirafen.base.api.model

import unnamed.JsonName

data class MovieCategory(
    @field:JsonName(name = "title") val title: String? = null
)
