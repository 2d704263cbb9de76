package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * Every field is nullable. verified is a raw Int, while UserVerifyStatus defines constants only
 * for 0 and 1.
 */
data class UserInfo(
    @field:Json(name = "user_id") val userId: Int?,
    @field:Json(name = "user_name") val username: String?,
    @field:Json(name = "email") val email: String?,
    @field:Json(name = "coins") val coins: Int?,
    @field:Json(name = "avatar_url") val avatarUrl: String?,
    @field:Json(name = "avatar_frame_url") val avatarFrameUrl: String?,
    @field:Json(name = "verified") val verified: Int?,
    @field:Json(name = "invite_code") val inviteCode: String?,
    @field:Json(name = "inviter_id") val inviterId: Int?,
    @field:Json(name = "invite_link_share") val inviteLinkShare: String?
)
