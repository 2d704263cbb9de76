package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Both values are non-null Ints, and coinBonus has no range check here.
 */
data class UserGetCoinBonusRequest(
    @field:sa0(name = "user_id") val userId: Int,
    @field:sa0(name = "coin_bonus") val coinBonus: Int
)
