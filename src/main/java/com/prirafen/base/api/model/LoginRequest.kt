/*
 * Request body carrying the account name and password, both required, as snake_case JSON.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class LoginRequest(
    @field:Json(name = "account_name") val accountName: String,
    @field:Json(name = "password") val password: String
)
