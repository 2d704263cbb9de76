package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Neither field is nullable, so a request always carries both values.
 */
data class LoginRequest(
    @field:JsonName(name = "account_name") val accountName: String,
    @field:JsonName(name = "password") val password: String
)
