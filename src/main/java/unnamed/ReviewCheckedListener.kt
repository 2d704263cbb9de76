/*
 * Checked-change listener for the create-review screen, where kind selects the action and only a
 * change to checked does anything. Kind 0 sets the review rating to 4, shows its label, and clears
 * the second rating group so only one group holds a choice. Any other kind sets the recommendation
 * to mixed feelings. Both refresh the post button state afterwards.
 */
package unnamed

import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import com.prirafen.base.api.model.RecommendTag
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment

class ReviewCheckedListener(val fragment: CreateReviewPostFragment, val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        when(kind) {
            0 -> if (isChecked) {
                fragment.selectedReviewType = 4
                (fragment.findCachedViewById(ViewIds.tv_review_rating_value) as TextView).text =
                    "4 - " + CreateReviewPostFragment.ratingLabels[4]
                (fragment.findCachedViewById(ViewIds.rg_review_rating_2) as RadioGroup).clearCheck()
                fragment.updatePostButtonState()
            }
            else -> if (isChecked) {
                fragment.selectedRecommendation = RecommendTag.MIXED_FEELINGS.value
                fragment.updatePostButtonState()
            }
        }
    }
}
