package unnamed

/**
 * ReviewSubmitListener under the name the review form uses (search action of the link field).
 */
typealias LinkEditorActionListener = ReviewSubmitListener
