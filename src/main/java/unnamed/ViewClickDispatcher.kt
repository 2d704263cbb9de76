/*
 * A single click listener shared by many screens. It picks the action by a type code and casts the
 * stored target to the screen type that code expects. Codes 3 to 12 each map to one screen. Every
 * other code, including codes below 3, treats the target as a ProfileFragment and opens the
 * privacy policy screen. A target that does not match its code throws ClassCastException on click.
 * Most branches only dismiss a dialog, pop the back stack or call one method on the target. Codes
 * 5, 6 and 7 contain more logic.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.prirafen.R
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.ui.BottomNavigation
import com.prirafen.mainapp.main.bottomsheet.MovieDetailBottomSheet
import com.prirafen.mainapp.main.bottomsheet.ReviewFilterBottomSheet
import com.prirafen.mainapp.main.bottomsheet.playlist.PlayListBottomSheetFragment
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment
import com.prirafen.mainapp.main.dmca.DMCAFragment
import com.prirafen.mainapp.main.editprofile.EditProfileFragment
import com.prirafen.mainapp.main.filter.FilterFragment
import com.prirafen.mainapp.main.home.HomeFragment
import com.prirafen.mainapp.main.player.PlayerActivity
import com.prirafen.mainapp.main.profile.ProfileFragment

class ViewClickDispatcher(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {

            // Passes the clicked view on to the BottomNavigation companion handler.
            3 -> BottomNavigation.onFavoritesTabClick(target as BottomNavigation, v)

            // MovieDetailBottomSheet
            4 -> {
                (target as MovieDetailBottomSheet).dismiss()
            }


            //ReviewFilterBottomSheet
            5 -> {
                val sheet = target as ReviewFilterBottomSheet

                // If no reviewer filter sheet exists, the click is ignored.
                val dialog = sheet.reviewerFilter ?: return

                // The flag is set before show is called, so a second tap made while the flag is
                // still true skips showing the sheet again.
                if (!dialog.isDialogShowing) {
                    dialog.isDialogShowing = true

                    try {
                        // If the sheet has no tag, the fragment is shown under
                        // "reviewerBottomSheet". FragmentManager can throw IllegalStateException
                        // here, for example after its state is saved; the error is printed and the
                        // click ends.
                        dialog.show(
                            sheet.childFragmentManager,
                            sheet.reviewerFilter?.tag ?: "reviewerBottomSheet"
                        )
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            }

            // PlayListBottomSheetFragment
            6 -> {
                val fragment = target as PlayListBottomSheetFragment

                // The name is read from the dialog's edit field. A missing dialog, field or text
                // gives null.
                val playlistName =
                    fragment.createPlayListDialog
                        ?.findViewById<EditText>(ViewIds.edt_play_list)
                        ?.text
                        ?.toString()

                // A null or blank name leaves the dialog open and sends nothing. Only a non-blank
                // name closes the dialog and reaches the listener.
                if (!playlistName.isNullOrBlank()) {
                    fragment.createPlayListDialog?.dismiss()
                    fragment.listener?.onNewPlayListCreated(playlistName)
                }
            }

            // Switch review content to edit mode
            7 -> {
                // Switches the review to edit mode. The edit field is shown and the preview is
                // hidden. The text colors and backgrounds are swapped so the edit button looks
                // selected and the preview button looks unselected.
                val fragment = target as CreateReviewPostFragment

                (fragment.findCachedViewById(ViewIds.btn_edit_review_content) as TextView)
                    .setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.white
                        )
                    )

                (fragment.findCachedViewById(ViewIds.btn_edit_review_content) as TextView)
                    .setBackgroundResource(R.drawable.background_button_switch_edit_mode_select)

                (fragment.findCachedViewById(ViewIds.edt_review_content) as EditText)
                    .show()

                (fragment.findCachedViewById(ViewIds.btn_preview_review_content) as TextView)
                    .setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.gray3
                        )
                    )

                (fragment.findCachedViewById(ViewIds.btn_preview_review_content) as TextView)
                    .setBackgroundResource(
                        R.drawable.background_button_switch_edit_mode_unselect
                    )

                (fragment.findCachedViewById(ViewIds.tv_review_content_preview) as TextView)
                    .hide()
            }

            // DMCAFragment
            8 -> {
                (target as DMCAFragment).mainActivity
                    ?.supportFragmentManager
                    ?.popBackStack()
            }

            // EditProfileFragment
            9 -> {
                (target as EditProfileFragment).mainActivity
                    ?.supportFragmentManager
                    ?.popBackStack()
            }

            // FilterFragment
            10 -> {
                val fragment = target as FilterFragment
                // The current text of category_6_title is passed as the first argument, together
                // with the fragment's chips, type filter and selected year tags.
                val tv = fragment.findCachedViewById(ViewIds.category_6_title) as TextView

                fragment.showCategoryChoice(
                    tv.text.toString(),
                    fragment.chips,
                    fragment.typeFilter,
                    fragment.yearSelectedTags
                )
            }

            // HomeFragment
            11 -> {
                val fragment = target as HomeFragment
                // Opens show-all using the current text of category_5_title, the selected year
                // tags, the ALL movie type and the chips.
                val tv = fragment.findCachedViewById(ViewIds.category_5_title) as TextView

                fragment.openShowAll(
                    tv.text.toString(),
                    fragment.yearSelectedTags,
                    MovieData.Companion.MovieType.ALL.type,
                    fragment.chips
                )
            }

            // PlayerActivity
            12 -> {
                (target as PlayerActivity).dialog
                    ?.dismiss()
            }

            // ProfileFragment
            else -> {
                (target as ProfileFragment).mainActivity?.switchFragment(
                    "com.prirafen.mainapp.main.privacypolicy.PrivacyPolicyFragment",
                    null,
                    true
                )
            }

        }
    }
}
