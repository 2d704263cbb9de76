package unnamed

/**
 * SpoilerCheckListener under the name the review form uses (No Spoiler).
 */
typealias NoSpoilerCheckedListener = SpoilerCheckListener
