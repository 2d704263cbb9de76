package com.prirafen.base.api.model

import unnamed.JsonName

data class AvatarData(
    @field:JsonName(name = "id") val id: Int? = null,
    @field:JsonName(name = "url") val url: String? = null
)
