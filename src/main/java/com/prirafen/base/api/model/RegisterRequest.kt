package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Only email is nullable; accountName and password must always be supplied.
 */
data class RegisterRequest(
    @sa0(name = "email") val email: String?,
    @field:sa0(name = "account_name") val accountName: String,
    @sa0(name = "password") val password: String
)
