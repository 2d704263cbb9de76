/*
 * One click listener shared by many screens: action picks the branch and target is cast to the
 * type that branch expects, so a target of the wrong type throws ClassCastException on click.
 * Actions 1 to 12 each have their own branch, and 0 or any value above 12 falls to the
 * StoreFragment branch.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.google.android.exoplayer2.ui.PlayerView
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.ui.WriteReviewButton
import com.prirafen.mainapp.main.bottomsheet.MarkdownTagSupportedBottomSheet
import com.prirafen.mainapp.main.bottomsheet.MovieHistoryActionBottomSheet
import com.prirafen.mainapp.main.bottomsheet.ReviewerProfileBottomSheet
import com.prirafen.mainapp.main.changepassword.ChangePasswordFragment
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment
import com.prirafen.mainapp.main.download.DownloadListFragment
import com.prirafen.mainapp.main.filter.FilterFragment
import com.prirafen.mainapp.main.forgotpassword.ForgotPasswordFragment
import com.prirafen.mainapp.main.home.HomeFragment
import com.prirafen.mainapp.main.ifameplayer.IframePlayerActivity
import com.prirafen.mainapp.main.player.PlayerActivity
import com.prirafen.mainapp.main.store.StoreFragment

class DispatchClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            1 -> {
                val button = target as WriteReviewButton
                // restart the dim timer on every tap
                val dimRunnable = button.dimRunnable
                // Removing before posting keeps a single pending dim callback, so with taps at 0
                // ms and 2000 ms the runnable fires at 5000 ms, not 3000 ms.
                button.removeCallbacks(dimRunnable)
                button.postDelayed(dimRunnable, 3000L)
                // A tap on a dimmed button only restores full opacity; the listener runs on the
                // next tap while the button is undimmed.
                if (button.isDimmed) {
                    button.isDimmed = false
                    button.alpha = 1.0f
                } else {
                    button.listener?.onClick()
                }
            }
            2 -> {
                val sheet = target as MarkdownTagSupportedBottomSheet
                sheet.copyTagToClipboard(sheet.heading3Sample)
            }
            3 -> {
                (target as MovieHistoryActionBottomSheet).dismiss()
            }
            4 -> {
                (target as ReviewerProfileBottomSheet).dismiss()
            }
            5 -> {
                val fragment = target as ChangePasswordFragment
                fragment.mainActivity?.supportFragmentManager?.popBackStack()
            }
            6 -> {
                val fragment = target as CreateReviewPostFragment
                // The confirm dialog is dismissed before the screen is popped, and a null
                // mainActivity skips the pop.
                fragment.confirmDialog?.dismiss()
                fragment.mainActivity?.supportFragmentManager?.popBackStack()
            }
            7 -> {
                val fragment = target as DownloadListFragment
                val sortBottomSheet = fragment.filterDialog
                // The isDialogShowing flag is set before show so rapid taps open the sheet once; a
                // null sheet leaves nothing to show.
                if (sortBottomSheet?.isDialogShowing != true) {
                    sortBottomSheet?.isDialogShowing = true
                    if (sortBottomSheet != null) {
                        try {
                            // An IllegalStateException from show is printed rather than crashing
                            // the click, and the tag falls back to a fixed name while the sheet
                            // has none.
                            sortBottomSheet.show(fragment.childFragmentManager, fragment.filterDialog?.tag ?: "sortBottomSheet")
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            8 -> {
                val fragment = target as FilterFragment
                fragment.mainActivity?.switchFragment("com.prirafen.mainapp.main.profile.ProfileFragment", null, true)
            }
            9 -> {
                val fragment = target as ForgotPasswordFragment
                fragment.mainActivity?.supportFragmentManager?.popBackStack()
            }
            10 -> {
                val fragment = target as HomeFragment
                // Opens the show-all list for category 11 with the title text currently displayed,
                // that category's sort type and id, and movie type ALL.
                fragment.openShowAll(
                    (fragment.findCachedViewById(ViewIds.category_11_title) as TextView).text.toString(),
                    fragment.category11SortType,
                    MovieData.Companion.MovieType.ALL.type,
                    fragment.category11Id
                )
            }
            11 -> {
                (target as IframePlayerActivity).confirmDialog?.dismiss()
            }
            12 -> {
                val activity = target as PlayerActivity
                val exoPlayer = ViewIds.exo_player
                // toggle between fill (3) and fit (0)
                if ((activity.findCachedViewById(exoPlayer) as PlayerView).resizeMode == 3) {
                    (activity.findCachedViewById(exoPlayer) as PlayerView).resizeMode = 0
                } else {
                    (activity.findCachedViewById(exoPlayer) as PlayerView).resizeMode = 3
                }
            }
            else -> {
                (target as StoreFragment).confirmDialog?.dismiss()
            }
        }
    }
}
