/*
 * When its button becomes checked, stores rating 8 on the fragment and shows "8 - " plus the label
 * at index 8. It then clears the other rating group and refreshes the post button state.
 * Unchecking the button does nothing.
 */
package unnamed

import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment

class RatingCheckedListener(val fragment: CreateReviewPostFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            fragment.selectedReviewType = 8
            val label = CreateReviewPostFragment.ratingLabels[8]
            val displayText = "8 - $label"
            (fragment.findCachedViewById(ViewIds.tv_review_rating_value) as TextView).text = displayText

            // Xóa chọn tất cả RadioButton ở nhóm trên
            (fragment.findCachedViewById(ViewIds.rg_review_rating_1) as RadioGroup).clearCheck()

            fragment.updatePostButtonState()
        }
    }
}
