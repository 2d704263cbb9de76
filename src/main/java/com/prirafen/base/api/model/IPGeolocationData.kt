package com.prirafen.base.api.model

import unnamed.JsonName

data class IPGeolocationData(
    @field:JsonName(name = "country") val country: String? = null
)
