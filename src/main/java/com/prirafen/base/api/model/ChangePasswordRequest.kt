package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * The body of user/change-password: the password in use, which confirms the change, and the new
 * one.
 */
data class ChangePasswordRequest(
    @field:JsonName(name = "current_password") val currentPassword: String,
    @field:JsonName(name = "new_password") val newPassword: String
)
