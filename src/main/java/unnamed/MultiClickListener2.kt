/*
 * Dispatches a click to one of five actions chosen by type, casting target and extra to the
 * classes that branch expects, so a mismatched pair throws ClassCastException on click. Types 2
 * and 3 and the default branch forward an item to an adapter's listener and do nothing when none
 * is set. Types 0 and 1 drive the app settings screen and the favourite and playlist flow.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView

import com.safedk.android.utils.Logger
import com.prirafen.R
import com.prirafen.base.api.model.FrameData
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.ReviewerProfile
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.playlist.PlayListBottomSheetFragment
import com.prirafen.mainapp.main.filter.FilterFragment

class MultiClickListener2(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val dialog = target as Dialog
                val activity = extra as MainActivity
                dialog.dismiss()
                // The settings intent gets FLAG_ACTIVITY_NEW_TASK. Any exception from building or
                // starting it is printed rather than thrown, and the dialog stays dismissed.
                try {
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${activity.packageName}")
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    safedkStartActivity(activity, intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                val item = target as ItemMovieData
                val fragment = extra as FilterFragment
                // A null isFavorite counts as not favourite and goes to the playlist branch. A
                // favourite item is toggled off and the watch list icon is reset to the add image.
                if (item.isFavorite == true) {
                    fragment.viewModel.toggleFavorite(item, null)
                    (fragment.findCachedViewById(ViewIds.ic_button_watch_list) as ImageView)
                        .setImageResource(R.drawable.ic_add)
                } else {
                    // The bottom sheet is built once per fragment and then reused, and the
                    // fragment's playlist listener is attached only when it is created.
                    if (fragment.playListFragment == null) {
                        fragment.playListFragment = PlayListBottomSheetFragment(
                            fragment.getString(R.string.play_list_bottom_sheet_header_title_select)
                        )
                        fragment.playListFragment?.listener = fragment.playListListener
                    }
                    // The showing flag is set before show, so a second tap while the sheet is up
                    // does not open it again. show uses the sheet's own tag or a fixed fallback
                    // tag, and an IllegalStateException from show is printed and swallowed.
                    if (fragment.playListFragment?.isDialogShowing == false) {
                        fragment.playListFragment?.isDialogShowing = true
                        try {
                            fragment.playListFragment?.show(
                                fragment.childFragmentManager,
                                fragment.playListFragment?.tag ?: "playListBottomSheetForAddFavoriteFilterHighlight"
                            )
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            2 -> {
                val adapter = target as MovieAdapter
                val item = extra as ItemMovieData
                adapter.listener?.onMovieClick(item)
            }
            3 -> {
                val adapter = target as ReviewAdapter
                val item = extra as ReviewerProfile
                adapter.listener?.onReviewerClick(item)
            }
            else -> {
                val frameAdapter = target as FrameAdapter
                val frame = extra as FrameData
                frameAdapter.listener?.onFrameSelected(frame)
            }
        }
    }

    companion object {
        // Logs the call for SafeDK, then starts the activity when an intent is given
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
