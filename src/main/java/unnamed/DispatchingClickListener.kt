/*
 * Serves as one click listener for several screens: kind picks a branch, and target is cast to the
 * class that branch expects, so a mismatched pair throws ClassCastException on click. Each branch
 * acts only on the target's own fields and views. Kind 0 does nothing, and any unlisted kind is
 * handled as a search screen.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.exoplayer2.ui.PlayerView
import com.prirafen.R
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.MovieDetailBottomSheet
import com.prirafen.mainapp.main.bottomsheet.ReviewFilterBottomSheet
import com.prirafen.mainapp.main.favorites.FavoritesFragment
import com.prirafen.mainapp.main.filter.FilterFragment
import com.prirafen.mainapp.main.player.PlayerActivity
import com.prirafen.mainapp.main.search.SearchFragment

/**
 * Both target and kind are fixed at construction and kept for the listener's lifetime.
 */
class DispatchingClickListener(val target: Any, val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        // Any kind not listed, whether negative or above 6, reaches the else branch.
        when (kind) {
            0 -> {
                // WiWiHeaderLayout: the click has no effect
            }
            1 -> {
                // MainActivity: closes the category dialog
                val activity = target as MainActivity
                // A null categoryDialog makes the click a no-op.
                activity.categoryDialog?.dismiss()
            }
            2 -> {
                // MovieDetailBottomSheet: closes the sheet and hands the movie to the listener
                val sheet = target as MovieDetailBottomSheet
                // The sheet is dismissed first, and the listener is called only when movieData is
                // set, so a click with no data just closes the sheet.
                sheet.dismiss()
                val data = sheet.movieData
                if (data != null) {
                    sheet.listener.onShowDetail(data)
                }
            }
            3 -> {
                // ReviewFilterBottomSheet: shows the category filter dialog once
                val sheet = target as ReviewFilterBottomSheet
                val dialog = sheet.categoryFilter
                // The flag is set before show(), so repeated clicks do not show the dialog twice.
                // This listener resets it only when show() fails.
                if (dialog != null && !dialog.isDialogShowing) {
                    dialog.isDialogShowing = true
                    try {
                        // show() uses the dialog's own tag when it has one, else the fixed
                        // fallback tag; an IllegalStateException from show() is printed and
                        // swallowed.
                        dialog.show(
                            sheet.childFragmentManager,
                            dialog.tag ?: "categoryBottomSheetReviewFilter"
                        )
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        dialog.isDialogShowing = false
                    }
                }
            }
            4 -> {
                // FavoritesFragment: opens the search screen
                val fragment = target as FavoritesFragment
                fragment.mainActivity?.switchFragment("com.prirafen.mainapp.main.search.SearchFragment", null, true)
            }
            5 -> {
                // FilterFragment: opens the filter for the third category
                val fragment = target as FilterFragment
                // The third category's title is read from its TextView and passed along with the
                // fragment's option, type and order state.
                val btnCategory = fragment.findCachedViewById(R.id.category_3_title) as TextView
                fragment.showCategoryFilter(
                    btnCategory.text.toString(),
                    fragment.thirdCategoryOptions,
                    fragment.typeFilter,
                    fragment.filterOrders
                )
            }
            6 -> {
                // PlayerActivity: lock button toggles visibility UI
                val activity = target as PlayerActivity
                // isLock is true when the bottom control bar is GONE. Each of the three panels
                // then gets setHiddenIf(!isLock), so one reading of the bottom bar decides the
                // icon and all three panels, and the next click reads the new state.
                val isLock = (activity.findCachedViewById(R.id.exo_player) as PlayerView)
                    .findViewById<RelativeLayout>(R.id.rl_control_bottom)
                    .visibility == View.GONE
                // Hidden controls get ic_open_screen_24 and visible ones get ic_lock_screen_24.
                val icon = if (isLock) R.drawable.ic_open_screen_24 else R.drawable.ic_lock_screen_24
                (activity.findCachedViewById(R.id.exo_player) as PlayerView)
                    .findViewById<ImageView>(R.id.btn_lock_screen_icon)
                    .setImageResource(icon)
                (activity.findCachedViewById(R.id.exo_player) as PlayerView)
                    .findViewById<RelativeLayout>(R.id.rl_control_top)
                    .setHiddenIf(isLock.not())
                (activity.findCachedViewById(R.id.exo_player) as PlayerView)
                    .findViewById<RelativeLayout>(R.id.rl_control_bottom)
                    .setHiddenIf(isLock.not())
                (activity.findCachedViewById(R.id.exo_player) as PlayerView)
                    .findViewById<LinearLayout>(R.id.ll_control_center)
                    .setHiddenIf(isLock.not())
            }
            else -> {
                // SearchFragment: performSearch
                val fragment = target as SearchFragment
                fragment.performSearch()
            }
        }
    }
}
