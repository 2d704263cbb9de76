/*
 * Function-style access for the reviews screen: a review's reviewer, the reviewer's id and follow
 * flag, and the shared view model's user id, each reading or writing the model directly.
 */
package com.prirafen.mainapp.main.reviews

import com.prirafen.base.api.model.ReviewItem
import com.prirafen.base.api.model.ReviewerProfile
import unnamed.MovieViewModel2

// The getter and setter forms the reviews screen uses for the review models and the shared view
// model.

fun ReviewItem.getReviewer(): ReviewerProfile? = reviewer

fun ReviewerProfile.getId(): Int? = id

/**
 * Marks whether the user follows this reviewer; does nothing for a review without a reviewer.
 */
fun ReviewerProfile?.setFollowing(following: Boolean) {
    this?.isFollowing = following
}

/**
 * A getter with no backing field, so every read calls getUserId() again.
 */
val MovieViewModel2.userId: Int
    get() = getUserId()
