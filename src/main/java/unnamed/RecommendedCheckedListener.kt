package unnamed

/**
 * ReviewRatingChangeListener under the name the review form uses (kind 0 rating 3, else Recommended).
 */
typealias RecommendedCheckedListener = ReviewRatingChangeListener
