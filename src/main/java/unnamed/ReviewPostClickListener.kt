/*
 * Handles clicks on the create-review-post screen, with the behavior chosen by the action code
 * fixed at construction. Action 0 leaves the screen, or it first opens a discard confirmation when
 * the fragment reports pending changes. Any other code starts a search by link.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.prirafen.R
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment

class ReviewPostClickListener(val fragment: CreateReviewPostFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // Leave the screen, asking first when there are unsaved changes
            0 -> {
                if (fragment.pending) {
                    // The dialog is filled in after this call and only shown at the end, so it
                    // opens already configured. Each step is skipped if confirmDialog is null.
                    fragment.showConfirmDialog()
                    fragment.confirmDialog?.findViewById<TextView>(R.id.title)
                        ?.apply {
                            text = fragment.getString(R.string.discard_review_post_title)
                        }
                    fragment.confirmDialog?.findViewById<TextView>(R.id.description)?.apply {
                        text = fragment.getString(R.string.discard_review_post_desc)
                    }
                    fragment.confirmDialog?.findViewById<TextView>(R.id.btn_ok)?.apply {
                        text = fragment.getString(R.string.discard_button_label)
                    }
                    // The OK button is handed to DispatchClickListener with code 6 for this same
                    // fragment.
                    fragment.confirmDialog?.findViewById<TextView>(R.id.btn_ok)?.setOnClickListener(
                        DispatchClickListener(fragment, 6)
                    )
                    fragment.confirmDialog?.show()
                } else {
                    // Pops the back stack, and nothing happens if the activity or its fragment
                    // manager is null.
                    fragment.mainActivity?.supportFragmentManager?.popBackStack()
                }
            }
            else -> {
                fragment.searchAnimeByLink()
            }
        }
    }


}
