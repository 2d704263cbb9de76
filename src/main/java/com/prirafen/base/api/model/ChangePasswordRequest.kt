package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * The body of user/change-password: the password in use, which confirms the change, and the new
 * one.
 */
data class ChangePasswordRequest(
    @field:Json(name = "current_password") val currentPassword: String,
    @field:Json(name = "new_password") val newPassword: String
)
