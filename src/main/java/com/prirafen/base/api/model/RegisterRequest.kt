/*
 * Registration body: email is nullable, while account name and password are not.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class RegisterRequest(
    @Json(name = "email") val email: String?,
    @field:Json(name = "account_name") val accountName: String,
    @Json(name = "password") val password: String
)
