package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Every field is nullable. verified is a raw Int, while UserVerifyStatus defines constants only
 * for 0 and 1.
 */
data class UserInfo(
    @field:sa0(name = "user_id") val userId: Int?,
    @field:sa0(name = "user_name") val username: String?,
    @field:sa0(name = "email") val email: String?,
    @field:sa0(name = "coins") val coins: Int?,
    @field:sa0(name = "avatar_url") val avatarUrl: String?,
    @field:sa0(name = "avatar_frame_url") val avatarFrameUrl: String?,
    @field:sa0(name = "verified") val verified: Int?,
    @field:sa0(name = "invite_code") val inviteCode: String?,
    @field:sa0(name = "inviter_id") val inviterId: Int?,
    @field:sa0(name = "invite_link_share") val inviteLinkShare: String?
)
