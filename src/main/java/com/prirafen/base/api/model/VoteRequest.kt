package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Neither field is nullable, so both must be set when building a vote.
 */
data class VoteRequest(
        @sa0(name = "point")
        val point: Int,
        @field:sa0(name = "device_id")
        val deviceId: String
)
