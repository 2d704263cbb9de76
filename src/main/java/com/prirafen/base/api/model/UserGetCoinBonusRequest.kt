package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * Both values are non-null Ints, and coinBonus has no range check here.
 */
data class UserGetCoinBonusRequest(
    @field:Json(name = "user_id") val userId: Int,
    @field:Json(name = "coin_bonus") val coinBonus: Int
)
