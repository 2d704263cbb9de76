/*
 * Wraps a single non-null user name, mapped to the user_name JSON key.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class SetUserNameRequest constructor(@field:Json(name = "user_name") val user_name: String)
