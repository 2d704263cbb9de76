package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * The body of user/forgot-password: the e-mail of the account whose password is to be reset.
 */
data class ForgotPasswordRequest(
    @field:Json(name = "email") val email: String
)
