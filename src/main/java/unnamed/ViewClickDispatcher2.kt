/*
 * A single click listener serving several screens: kind picks both the action and the cast applied
 * to target, so a mismatched pair fails with ClassCastException at click time. The bottom-sheet
 * kinds share one pattern. A shown flag on the sheet is set before show and reset if show throws
 * IllegalStateException, so repeated taps open at most one sheet and a failed show does not block
 * later taps. The other kinds dismiss a sheet and forward its movie, build a playlist dialog
 * lazily, or open a list screen with a category's title, data and filters.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.prirafen.R
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.ui.BottomNavigation
import com.prirafen.mainapp.main.bottomsheet.MarkdownTagSupportedBottomSheet
import com.prirafen.mainapp.main.bottomsheet.MovieDetailBottomSheet
import com.prirafen.mainapp.main.bottomsheet.ReviewFilterBottomSheet
import com.prirafen.mainapp.main.bottomsheet.playlist.PlayListBottomSheetFragment
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment
import com.prirafen.mainapp.main.filter.FilterFragment
import com.prirafen.mainapp.main.home.HomeFragment
import com.prirafen.mainapp.main.profile.ProfileFragment
import com.prirafen.mainapp.main.reviews.ReviewsFragment

class ViewClickDispatcher2(val target: Any?, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            // The cast is nullable, so target may be null when it reaches the BottomNavigation
            // handler.
            2 -> BottomNavigation.onHomeTabClick(target as BottomNavigation?, view)
            3 -> {
                val sheet = target as MovieDetailBottomSheet
                // The sheet is dismissed first; the listener is called only when movieData is
                // non-null.
                sheet.dismiss()
                val movie = sheet.movieData
                if (movie != null) {
                    sheet.listener.onShowDetail(movie)
                }
            }
            4 -> {
                val sheet = target as ReviewFilterBottomSheet
                val filterSheet = sheet.spoilerFilter
                if (filterSheet != null && !filterSheet.isDialogShowing) {
                    // The flag is set before show, so a second tap before the sheet appears is
                    // ignored.
                    filterSheet.isDialogShowing = true
                    try {
                        // Falls back to a fixed tag because a DialogFragment has no tag before it
                        // is first added.
                        filterSheet.show(
                            sheet.childFragmentManager,
                            sheet.spoilerFilter?.tag ?: "spoilerBottomSheet"
                        )
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        // Reset so a later tap can retry after show throws, for example when the
                        // fragment state has already been saved.
                        filterSheet.isDialogShowing = false
                    }
                }
            }
            5 -> {
                val fragment = target as PlayListBottomSheetFragment
                // The dialog is built once and kept on the fragment, so later clicks reuse it and
                // the create button's listener is attached only once.
                if (fragment.createPlayListDialog == null) {
                    val dialog = Dialog(fragment.requireContext())
                    fragment.createPlayListDialog = dialog
                    // requestWindowFeature must come before setContentView, so the title bar is
                    // removed first.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    fragment.createPlayListDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    fragment.createPlayListDialog?.setContentView(R.layout.dialog_create_new_play_list)
                    fragment.createPlayListDialog?.findViewById<TextView>(ViewIds.btn_create)
                        ?.setOnClickListener(ViewClickDispatcher(fragment, 6))
                }
                // The name field is cleared on every open, so a reused dialog never shows the
                // previous input.
                fragment.createPlayListDialog?.findViewById<EditText>(ViewIds.edt_play_list)?.setText("")
                fragment.createPlayListDialog?.show()
            }
            6 -> {
                val fragment = target as CreateReviewPostFragment
                // The markdown help sheet is created on first use and reused after that; its
                // isShown flag guards it the same way as in kind 4.
                if (fragment.markdownTagSheet == null) {
                    fragment.markdownTagSheet = MarkdownTagSupportedBottomSheet()
                }
                val sheet = fragment.markdownTagSheet
                if (sheet != null && !sheet.isShown) {
                    sheet.isShown = true
                    try {
                        sheet.show(
                            fragment.childFragmentManager,
                            fragment.markdownTagSheet?.tag ?: "markdownSupportedBottomSheet"
                        )
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        sheet.isShown = false
                    }
                }
            }
            7 -> {
                val fragment = target as FilterFragment
                // Uses the fifth category's title as currently shown on screen, along with the
                // fragment's type and sort filters.
                fragment.openMovieList(
                    (fragment.findCachedViewById(ViewIds.category_5_title) as TextView).text.toString(),
                    fragment.category5Data,
                    fragment.typeFilter,
                    fragment.sortFilter
                )
            }
            8 -> {
                val fragment = target as HomeFragment
                // Unlike kind 7, the type is fixed to ALL and the sort comes from the fourth
                // category.
                fragment.openShowAll(
                    (fragment.findCachedViewById(ViewIds.category_4_title) as TextView).text.toString(),
                    fragment.category4Data,
                    MovieData.Companion.MovieType.ALL.type,
                    fragment.category4Sort
                )
            }
            9 -> {
                val fragment = target as ProfileFragment
                // Navigates by fully qualified class name; nothing happens when the fragment has
                // no main activity.
                fragment.mainActivity?.switchFragment("com.prirafen.mainapp.main.dmca.DMCAFragment", null, true)
            }
            else -> {
                val fragment = target as ReviewsFragment
                val sheet = fragment.filterBottomSheet
                if (sheet != null && !sheet.isShown) {
                    sheet.isShown = true
                    try {
                        sheet.show(
                            fragment.childFragmentManager,
                            fragment.filterBottomSheet?.tag ?: "reviewFilterBottomSheet"
                        )
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        sheet.isShown = false
                    }
                }
            }
        }
    }
}
