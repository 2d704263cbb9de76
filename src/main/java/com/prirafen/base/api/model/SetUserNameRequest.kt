package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Unlike the response models, user_name is non-null and must be supplied.
 */
data class SetUserNameRequest constructor(@field:JsonName(name = "user_name") val user_name: String)
