/*
 * Checking the 7 button stores 7 as selectedReviewType, shows "7 - " with its label, and clears
 * the first rating group, so one rating stays checked across both groups.
 */
package unnamed

import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment

/**
 * Selects rating 7 when its button becomes checked and clears the other rating group, so only one
 * of the ten ratings stays checked.
 */
class RatingSevenCheckedListener(val fragment: CreateReviewPostFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // An uncheck, including one caused by another group's clearCheck, arrives with isChecked
        // false and changes nothing.
        if (isChecked) {
            fragment.selectedReviewType = 7
            (fragment.findCachedViewById(ViewIds.tv_review_rating_value) as TextView).text =
                "7 - ${CreateReviewPostFragment.ratingLabels[7]}"
            (fragment.findCachedViewById(ViewIds.rg_review_rating_1) as RadioGroup).clearCheck()
            fragment.updatePostButtonState()
        }
    }
}
