/*
 * Reacts to radio buttons on CreateReviewPostFragment being checked. Type 0 records review type 3
 * and shows its label. Any other type records the recommended tag. Both paths then recompute the
 * state of the post button. Each branch acts only when a button becomes checked, because this
 * listener is also called when a button is unchecked.
 */
package unnamed

import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView

import com.prirafen.base.api.model.RecommendTag
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment

class ReviewRatingChangeListener(
    val fragment: CreateReviewPostFragment,
    val type: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {

        when (type) {

            // Rating 3 selected
            0 -> {
                if (isChecked) {

                    // rg_review_rating_2 is cleared below, so a choice made earlier in that group
                    // does not stay checked next to this one.
                    fragment.selectedReviewType = 3

                    // The label joins the number with entry 3 of ratingLabels: "3 - " followed by
                    // that entry.
                    val selectedLabel =
                        "3 - ${CreateReviewPostFragment.ratingLabels[3]}"

                    (fragment.findCachedViewById(ViewIds.tv_review_rating_value) as TextView)
                        .text = selectedLabel

                    (fragment.findCachedViewById(ViewIds.rg_review_rating_2) as RadioGroup)
                        .clearCheck()

                    fragment.updatePostButtonState()
                }

            }

            // Recommendation listener
            else -> {
                if (isChecked) {

                    fragment.selectedRecommendation =
                        RecommendTag.RECOMMENDED.value

                    fragment.updatePostButtonState()
                }
            }

        }
    }
}
