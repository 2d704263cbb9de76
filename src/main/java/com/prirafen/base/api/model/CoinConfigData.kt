package com.prirafen.base.api.model

import unnamed.JsonName

data class CoinConfigData(
    @field:JsonName(name = "post_review") val postReview: Int? = null
)
