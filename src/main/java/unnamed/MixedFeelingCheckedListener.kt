package unnamed

/**
 * ReviewCheckedListener under the name the review form uses (kind 0 rating 4, else Mixed Feelings).
 */
typealias MixedFeelingCheckedListener = ReviewCheckedListener
