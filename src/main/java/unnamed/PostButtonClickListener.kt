/*
 * Drives the review's confirm step. On Post, showConfirmDialog runs first, then the dialog's
 * title, description and OK label are set, the OK handler is attached and the dialog is shown. OK
 * dismisses the dialog before postReview reads the fragment's current selections and hands a
 * ReviewPostRequest to reviewViewModel.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.prirafen.R
import com.prirafen.base.api.model.ReviewPostRequest
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment

/**
 * Kind 0 is the Post button: the shared confirm dialog gets the post labels, and its OK closes it
 * and sends the review (found movie, text, recommendation, spoiler level and 1-10 score) through
 * the view model. Any other kind is the dialog's cancel button.
 */
class PostButtonClickListener(val fragment: CreateReviewPostFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.showConfirmDialog()
                // Each lookup goes through ?., so a null confirmDialog or a missing view silently
                // skips that step.
                fragment.confirmDialog?.findViewById<TextView>(R.id.title)?.text =
                    fragment.getString(R.string.post_review_confirm_title)
                fragment.confirmDialog?.findViewById<TextView>(R.id.description)?.text =
                    fragment.getString(R.string.post_review_confirm_desc)
                fragment.confirmDialog?.findViewById<TextView>(R.id.btn_ok)?.text =
                    fragment.getString(R.string.label_post)
                // setOnClickListener replaces the previous OK handler, so repeated Post taps never
                // leave two handlers.
                fragment.confirmDialog?.findViewById<TextView>(R.id.btn_ok)?.setOnClickListener {
                    fragment.confirmDialog?.dismiss()
                    postReview()
                }
                fragment.confirmDialog?.show()
            }
            else -> {
                fragment.confirmDialog?.dismiss()
            }
        }
    }

    /**
     * The Post button is enabled only when every choice is made, so a missing one sends nothing.
     */
    private fun postReview() {
        // selectedRating supplies the movie id here, and null or -1 stops the post.
        val movieId = fragment.selectedRating?.takeIf { it != -1 } ?: return
        val recommendTag = fragment.selectedRecommendation ?: return
        val spoilerTag = fragment.selectedSpoilerLevel ?: return
        val rating = fragment.selectedReviewType ?: return
        // The text is read when OK is tapped and may be empty; nothing here checks it.
        val content = (fragment.findCachedViewById(ViewIds.edt_review_content) as EditText).text.toString()
        fragment.reviewViewModel.postReview(ReviewPostRequest(movieId, content, recommendTag, spoilerTag, rating))
    }
}
