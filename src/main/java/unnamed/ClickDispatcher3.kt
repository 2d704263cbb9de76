/*
 * Routes a tap to one of several screen actions, chosen by the integer kind given at construction,
 * with target being the screen object that action works on. Each branch casts target to the one
 * screen type that kind expects, so a kind paired with the wrong screen throws ClassCastException
 * on the first tap. Most branches dismiss a dialog, switch fragments or change views, and they do
 * nothing when the optional activity, dialog or context they need is null. Kind values outside 2
 * to 11 all reach the ProfileFragment branch.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.prirafen.R
import com.prirafen.base.ui.BottomNavigation
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.MovieHistoryActionBottomSheet
import com.prirafen.mainapp.main.bottomsheet.ReviewFilterBottomSheet
import com.prirafen.mainapp.main.bottomsheet.playlist.PlayListBottomSheetFragment
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment
import com.prirafen.mainapp.main.download.DownloadListFragment
import com.prirafen.mainapp.main.editprofile.EditProfileFragment
import com.prirafen.mainapp.main.login.LoginFragment
import com.prirafen.mainapp.main.player.PlayerActivity
import com.prirafen.mainapp.main.privacypolicy.PrivacyPolicyFragment
import com.prirafen.mainapp.main.profile.ProfileFragment

class ClickDispatcher3(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> BottomNavigation.onDownloadTabClick(target as BottomNavigation, v)
            3 -> (target as MainActivity).noticeDialog?.dismiss()
            4 -> {
                // Dismisses the sheet before telling the listener, and the delete callback fires
                // only when the sheet holds movie data.
                target as MovieHistoryActionBottomSheet
                target.dismiss()
                val movie = target.movieData
                if (movie != null) {
                    target.listener.onDeleteHistory(movie)
                }
            }
            5 -> {
                target as ReviewFilterBottomSheet
                val orderBySheet = target.orderByFilter
                // The flag keeps the sheet from being shown twice
                if (orderBySheet != null && !orderBySheet.isDialogShowing) {
                    // Set before show, so a second tap while the sheet is opening is ignored.
                    orderBySheet.isDialogShowing = true
                    try {
                        orderBySheet.show(
                            target.childFragmentManager,
                            target.orderByFilter?.tag ?: "orderByBottomSheet"
                        )
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        // Cleared when show throws, so a later tap can try again.
                        orderBySheet.isDialogShowing = false
                    }
                }
            }
            6 -> (target as PlayListBottomSheetFragment).confirmDialog?.dismiss()
            7 -> {
                // Switches from edit mode to preview mode: the edit button gets the unselected
                // look and the editor is hidden, then the preview button gets the selected look.
                // The preview view is shown and filled with styled text built from the hidden
                // editor's current content.
                target as CreateReviewPostFragment
                (target.findCachedViewById(R.id.btn_edit_review_content) as TextView)
                    .setTextColor(ContextCompat.getColor(target.requireContext(), R.color.gray3))
                (target.findCachedViewById(R.id.btn_edit_review_content) as TextView)
                    .setBackgroundResource(R.drawable.background_button_switch_edit_mode_unselect)
                ViewUtils.hide(target.findCachedViewById(R.id.edt_review_content) as EditText)
                (target.findCachedViewById(R.id.btn_preview_review_content) as TextView)
                    .setTextColor(ContextCompat.getColor(target.requireContext(), R.color.white))
                (target.findCachedViewById(R.id.btn_preview_review_content) as TextView)
                    .setBackgroundResource(R.drawable.background_button_switch_edit_mode_select)
                ViewUtils.show(target.findCachedViewById(R.id.tv_review_content_preview) as TextView)
                val content = (target.findCachedViewById(R.id.edt_review_content) as EditText).text.toString()
                (target.findCachedViewById(R.id.tv_review_content_preview) as TextView)
                    .setText(ViewUtils.toStyledText(content))
            }
            8 -> {
                target as DownloadListFragment
                val activity = target.mainActivity
                // Passes only the class name and a null fragment, and does nothing if the fragment
                // has no mainActivity.
                activity?.switchFragment("com.prirafen.mainapp.main.profile.ProfileFragment", null, true)
            }
            9 -> {
                target as EditProfileFragment
                val context = target.context
                // With a null context the manager is null, so nothing is copied and no toast
                // appears.
                val manager = context?.getSystemService("clipboard") as ClipboardManager?
                if (manager != null) {
                    manager.setPrimaryClip(
                        ClipData.newPlainText("ID", (target.findCachedViewById(R.id.user_id) as TextView).text)
                    )
                    Toast.makeText(target.context, "ID Copied to Clipboard!", Toast.LENGTH_SHORT).show()
                }
            }
            10 -> {
                target as PlayerActivity
                target.dialog?.dismiss()
                // Dismisses the dialog before finishing the activity.
                target.finish()
            }
            11 -> {
                target as PrivacyPolicyFragment
                // Pops the top back stack entry of the host activity, returning from this screen;
                // it is a no-op when mainActivity is null.
                target.mainActivity?.supportFragmentManager?.popBackStack()
            }
            else -> {
                // Reached for every kind not matched above, including 0, 1 and values over 11;
                // opens LoginFragment with a login_type argument.
                target as ProfileFragment
                val bundle = Bundle()
                bundle.putString("login_type", "type_login")
                val loginFragment = LoginFragment()
                loginFragment.arguments = bundle
                target.mainActivity?.switchFragment(
                    "com.prirafen.mainapp.main.login.LoginFragment",
                    loginFragment,
                    true
                )
            }
        }
    }
}
