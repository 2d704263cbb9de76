package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * fcmToken is non-null here, unlike the nullable fields of response models.
 */
data class UserFcmTokenRequest(
    @field:Json(name = "fcm_token") val fcmToken: String
)
