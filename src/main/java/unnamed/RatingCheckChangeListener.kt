/*
 * Reacts to rating choices on the review post screen: group 0 sets the review value to 5, shows
 * its label and clears the second rating group, while any other group records the not-recommended
 * tag. Both branches act only when the button becomes checked, and both then refresh the post
 * button state.
 */
package unnamed

import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import com.prirafen.base.api.model.RecommendTag
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment

class RatingCheckChangeListener(
    val fragment: com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment, // Tham chiếu đến Fragment
    val group: Int // 0: chọn mức đánh giá 5, còn lại: không đề xuất
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        val ratingLabels = CreateReviewPostFragment.ratingLabels
        when (group) {

            0 -> {
                if (isChecked) {
                    fragment.selectedReviewType = 5
                    // The text reads "5 - " followed by ratingLabels[5], so that array must hold
                    // at least six entries.
                    val selectedRating = "5" + " - " + ratingLabels[5]
                    (fragment.findCachedViewById(ViewIds.tv_review_rating_value) as TextView).text =
                        selectedRating

                    // Bỏ chọn ở nhóm rg_review_rating_2
                    (fragment.findCachedViewById(ViewIds.rg_review_rating_2) as RadioGroup).clearCheck()
                    fragment.updatePostButtonState()
                }
            }

            else -> {
                if (isChecked) {
                    // Stores the tag's value, not the enum itself.
                    fragment.selectedRecommendation = RecommendTag.NOT_RECOMMENDED.value
                    fragment.updatePostButtonState()
                }
            }
        }
    }
}
