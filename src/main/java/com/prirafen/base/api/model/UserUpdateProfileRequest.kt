package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * Only email may be null; userName and password must always be supplied.
 */
data class UserUpdateProfileRequest(
    @field:Json(name = "user_name") val userName: String,
    @field:Json(name = "email") val email: String?,
    @field:Json(name = "password") val password: String
)
