/*
 * Reacts to a compound button becoming checked by updating the review form in the fragment, and
 * ignores unchecked events. Type 0 marks the post as a spoiler, and any other type picks rating
 * 10.
 */
package unnamed

import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView

import com.prirafen.base.api.model.SpoilerTag
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment

class ReviewToggleListener(
    @JvmField val fragment: CreateReviewPostFragment,
    @JvmField val type: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                if (isChecked) {
                    fragment.selectedSpoilerLevel = SpoilerTag.SPOILER.value
                    fragment.updatePostButtonState()
                }
            }
            else -> {
                // For rating 10 the label reads "10 - " plus ratingLabels[10], and the
                // rg_review_rating_1 group is cleared. The post button state is then refreshed, as
                // in type 0.
                if (isChecked) {
                    fragment.selectedReviewType = 10
                    val label = "10 - ${CreateReviewPostFragment.ratingLabels[10]}"
                    (fragment.findCachedViewById(ViewIds.tv_review_rating_value) as TextView)
                        .text = label
                    (fragment.findCachedViewById(ViewIds.rg_review_rating_1) as RadioGroup)
                        .clearCheck()
                    fragment.updatePostButtonState()
                }
            }
        }
    }
}
