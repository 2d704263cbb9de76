package unnamed

/**
 * ReviewToggleListener under the name the review form uses (kind 0 Spoiler, else rating 10).
 */
typealias SpoilerCheckedListener = ReviewToggleListener
