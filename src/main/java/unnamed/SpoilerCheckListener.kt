/*
 * When its checkbox becomes checked, it sets the review post's spoiler level to NO_SPOILER and
 * refreshes the post button state. Unchecking the box changes nothing.
 */
package unnamed

import android.widget.CompoundButton
import com.prirafen.base.api.model.SpoilerTag
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment

class SpoilerCheckListener(private val fragment: CreateReviewPostFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            fragment.selectedSpoilerLevel = SpoilerTag.NO_SPOILER.value
            fragment.updatePostButtonState()
        }
    }
}
