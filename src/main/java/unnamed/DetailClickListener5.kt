/*
 * Handles four clicks on the detail screen, chosen by action. 0 dismisses the exit dialog and pops
 * the back stack, 1 toggles rotation lock in landscape, 2 downloads the first episode or shows a
 * restriction dialog, and any other value opens the comment field with the keyboard. Views come
 * from findCachedViewById, and calls on mainActivity are skipped when it is null.
 */
package unnamed

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.prirafen.R
import com.prirafen.mainapp.main.detail.DetailFragment
import com.prirafen.mainapp.main.detail.startDownloadFlow

// Click handler for the detail screen; [action] selects which click is handled
class DetailClickListener5(@JvmField val fragment: DetailFragment, @JvmField val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.exitConfirmDialog?.dismiss()
                fragment.mainActivity?.supportFragmentManager?.popBackStack()
            }
            1 -> fragment.mainActivity?.let { activity ->
                when (activity.requestedOrientation) {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                        (fragment.findCachedViewById(ViewIds.exo_player) as PlayerView)
                            .findViewById<ImageView>(ViewIds.btn_lock_rotation_icon)
                            .setImageResource(R.drawable.ic_screen_lock_rotation_24)
                    }
                    else -> {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        (fragment.findCachedViewById(ViewIds.exo_player) as PlayerView)
                            .findViewById<ImageView>(ViewIds.btn_lock_rotation_icon)
                            .setImageResource(R.drawable.ic_screen_open_rotation_24)
                    }
                }
            }
            2 -> {
                val countryRestriction = fragment.detailViewModel.countryRestriction.value
                // A true download flag blocks the download with a dialog; a null restriction or
                // false flag lets it proceed.
                if (countryRestriction?.download == true) {
                    fragment.mainActivity?.showCountryRestrictionDialog()
                } else {
                    fragment.movieViewModel.episodeListLiveData.value?.let { episodeListData ->
                        episodeListData.data?.let {
                            // A null or empty episode list does nothing; otherwise the first
                            // episode is stored in downloadEpisode before startDownloadFlow runs.
                            if (it.isNotEmpty()) {
                                fragment.downloadEpisode = it[0]
                                fragment.startDownloadFlow()
                            }
                        }
                    }
                }
            }
            else -> {
                val detailLayout = fragment.findCachedViewById(ViewIds.detail_layout) as ConstraintLayout
                // Acts only while focusability differs from FOCUS_BEFORE_DESCENDANTS; once it is
                // set, later clicks change nothing here.
                if (detailLayout.descendantFocusability != ViewGroup.FOCUS_BEFORE_DESCENDANTS) {
                    detailLayout.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
                    (fragment.findCachedViewById(ViewIds.edt_comment) as EditText).setOnClickListener(null)
                    (fragment.findCachedViewById(ViewIds.edt_comment) as EditText).requestFocus()
                    // With no activity, the nullable cast yields null and no keyboard is shown.
                    val inputManager = fragment.mainActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    inputManager?.showSoftInput(fragment.findCachedViewById(ViewIds.edt_comment) as EditText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }
}
