/*
 * Enables submit for any positive rating and disables it at 0; a missing dialog or button is
 * skipped.
 */
package unnamed

import android.widget.RatingBar
import android.widget.TextView
import com.prirafen.mainapp.main.detail.DetailFragment

/**
 * The rate dialog's bar: submitting is possible once at least half a star is given.
 */
class RatingChangeListener(private val fragment: DetailFragment) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // fromUser is ignored, so a rating set in code also toggles the button.
        fragment.optionsDialog?.findViewById<TextView>(ViewIds.btn_submit)?.isEnabled = rating > 0f
    }
}
