package unnamed

/**
 * The click dispatcher under the name the review form's markdown help button uses (kind 6).
 */
typealias MarkdownSupportClickListener = ViewClickDispatcher2
