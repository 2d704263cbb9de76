package com.prirafen.base.api.model

import unnamed.sa0

/**
 * fcmToken is non-null here, unlike the nullable fields of response models.
 */
data class UserFcmTokenRequest(
    @field:sa0(name = "fcm_token") val fcmToken: String
)
