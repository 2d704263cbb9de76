/*
 * Acts only when a button becomes checked, then writes one choice into the fragment and rechecks
 * the post button.
 */
package unnamed

import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import com.prirafen.base.api.model.SpoilerTag
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment

/**
 * Kind 0 sets the "a few spoilers" level; any other kind selects rating 9 and clears the first
 * rating group. Both act only when their button becomes checked.
 */
class FewSpoilerCheckedListener(val fragment: CreateReviewPostFragment, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Unchecks fire too when a radio group moves its selection. Ignoring them keeps the
        // listener of the button being unchecked from undoing the new choice.
        if (!isChecked) return
        when (kind) {
            0 -> {
                fragment.selectedSpoilerLevel = SpoilerTag.A_FEW_SPOILERS.value
                fragment.updatePostButtonState()
            }
            else -> {
                // The label reads "9 - " followed by ratingLabels[9]. The ratings are split over
                // two groups, so the first group is cleared to leave only this button checked.
                fragment.selectedReviewType = 9
                (fragment.findCachedViewById(ViewIds.tv_review_rating_value) as TextView).text =
                    "9 - ${CreateReviewPostFragment.ratingLabels[9]}"
                (fragment.findCachedViewById(ViewIds.rg_review_rating_1) as RadioGroup).clearCheck()
                fragment.updatePostButtonState()
            }
        }
    }
}
