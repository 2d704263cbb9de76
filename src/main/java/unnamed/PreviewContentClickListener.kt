package unnamed

/**
 * The click dispatcher under the name the review form's preview button uses (kind 7).
 */
typealias PreviewContentClickListener = ClickDispatcher3
