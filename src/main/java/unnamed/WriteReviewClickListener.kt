/*
 * Opens the create-review screen on a click by asking the fragment's MainActivity to switch to
 * CreateReviewPostFragment by class name.
 */
package unnamed

import com.prirafen.base.ui.WriteReviewButton
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment
import com.prirafen.mainapp.main.reviews.ReviewsFragment

class WriteReviewClickListener(val fragment: ReviewsFragment) : WriteReviewButton.ClickCallback {
    override fun onClick() {
        val mainActivity: MainActivity? = fragment.mainActivity
        // Nothing happens if the fragment has no MainActivity at click time.
        mainActivity?.switchFragment(
            CreateReviewPostFragment::class.java.name,
            null,
            true
        )
    }

}
