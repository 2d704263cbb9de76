package unnamed

/**
 * The click dispatcher under the name the review form's edit button uses (kind 7).
 */
typealias EditContentClickListener = ViewClickDispatcher
