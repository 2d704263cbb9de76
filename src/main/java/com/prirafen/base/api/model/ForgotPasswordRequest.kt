package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * The body of user/forgot-password: the e-mail of the account whose password is to be reset.
 */
data class ForgotPasswordRequest(
    @field:JsonName(name = "email") val email: String
)
