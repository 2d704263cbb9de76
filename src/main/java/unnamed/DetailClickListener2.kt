/*
 * Click handler for DetailFragment whose behaviour is chosen by action: 0 flips the requested
 * orientation, 1 shows a rating dialog for the loaded movie, and any other value dismisses the
 * confirm dialog and opens the edit-profile screen.
 */
package unnamed

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import com.prirafen.R
import com.prirafen.mainapp.main.detail.DetailFragment

class DetailClickListener2(val fragment: DetailFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val activity = fragment.mainActivity
                if (activity != null) {
                    // 1 is SCREEN_ORIENTATION_PORTRAIT, so portrait switches to sensor landscape
                    // and every other value, including unspecified, goes back to portrait; nothing
                    // changes when mainActivity is null.
                    fragment.orientation = if (activity.requestedOrientation == 1) {
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            }
            1 -> {
                val movieDetail = fragment.movieViewModel.movieDetailLiveData.value
                // Taps before the movie detail has loaded, or when it has no id, do nothing.
                if (movieDetail?.id != null) {
                    // The dialog and its rating and submit listeners are built once and cached on
                    // the fragment, so later taps only show it again.
                    if (fragment.optionsDialog == null) {
                        fragment.optionsDialog = Dialog(fragment.requireContext()).apply {
                            requestWindowFeature(Window.FEATURE_NO_TITLE)
                            window?.setBackgroundDrawableResource(android.R.color.transparent)
                            setContentView(R.layout.dialog_rate_anime)
                            val ratingBar = findViewById<AppCompatRatingBar>(ViewIds.rating_bar)
                            ratingBar?.onRatingBarChangeListener = RatingChangeListener(fragment)
                            findViewById<TextView>(ViewIds.btn_submit)?.setOnClickListener(DetailClickListener(fragment, 2))
                        }
                    }
                    fragment.optionsDialog?.show()
                }
            }
            else -> {
                // go profile update
                fragment.confirmDialog?.dismiss()
                fragment.mainActivity?.switchFragment("com.prirafen.mainapp.main.editprofile.EditProfileFragment", null, true)
            }
        }
    }
}
