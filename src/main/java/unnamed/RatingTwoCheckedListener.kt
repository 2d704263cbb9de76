/*
 * Handles the 2 button: selectedReviewType becomes 2, the value text shows "2 - " plus
 * ratingLabels[2], group 2 is cleared, and then the Post button state is refreshed.
 */
package unnamed

import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment

/**
 * Selects rating 2 when its button becomes checked and clears the other rating group, so only one
 * of the ten ratings stays checked.
 */
class RatingTwoCheckedListener(val fragment: CreateReviewPostFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // The value is stored before the text and before the Post button update, which reads
            // it.
            fragment.selectedReviewType = 2
            (fragment.findCachedViewById(ViewIds.tv_review_rating_value) as TextView).text =
                "2 - ${CreateReviewPostFragment.ratingLabels[2]}"
            (fragment.findCachedViewById(ViewIds.rg_review_rating_2) as RadioGroup).clearCheck()
            fragment.updatePostButtonState()
        }
    }
}
