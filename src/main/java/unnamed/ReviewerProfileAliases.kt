package unnamed

import com.prirafen.base.api.model.ReviewerProfile

/**
 * The reviewer's id under the name the profile sheet's follow button reads.
 */
val ReviewerProfile.reviewerId: Int?
    get() = id

/**
 * isFollowing under the name the unfollow action writes.
 */
var ReviewerProfile.following: Boolean?
    get() = isFollowing
    set(value) {
        isFollowing = value
    }
