package unnamed

/**
 * RatingCheckChangeListener under the name the review form uses (kind 0 rating 5, else Not Recommended).
 */
typealias NotRecommendedCheckedListener = RatingCheckChangeListener
