/*
 * Part of a ten-button rating picker split over two radio groups. Checking the 1 button stores the
 * value, shows "1 - " with its label, unchecks the other group and refreshes the Post button.
 */
package unnamed

import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment

/**
 * Selects rating 1 when its button becomes checked and clears the other rating group, so only one
 * of the ten ratings stays checked.
 */
class RatingOneCheckedListener(val fragment: CreateReviewPostFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            fragment.selectedReviewType = 1
            (fragment.findCachedViewById(ViewIds.tv_review_rating_value) as TextView).text =
                "1 - ${CreateReviewPostFragment.ratingLabels[1]}"
            (fragment.findCachedViewById(ViewIds.rg_review_rating_2) as RadioGroup).clearCheck()
            // This runs last, so the button state sees the new selectedReviewType.
            fragment.updatePostButtonState()
        }
    }
}
