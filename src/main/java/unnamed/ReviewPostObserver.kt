package unnamed

/**
 * The observer dispatcher under the name the review form uses for the post error (kind 0: error dialog).
 */
typealias ReviewPostObserver = SwitchObserver
