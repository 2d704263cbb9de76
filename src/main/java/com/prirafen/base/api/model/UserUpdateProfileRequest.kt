package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Only email may be null; userName and password must always be supplied.
 */
data class UserUpdateProfileRequest(
    @field:sa0(name = "user_name") val userName: String,
    @field:sa0(name = "email") val email: String?,
    @field:sa0(name = "password") val password: String
)
