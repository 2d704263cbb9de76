package unnamed

/**
 * RatingCheckedListener under the name the review form uses (rating 8).
 */
typealias RatingEightCheckedListener = RatingCheckedListener
