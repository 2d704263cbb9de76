/*
 * One click listener class serves many screens: kind picks the type that target is cast to and the
 * action that runs. The casts are unchecked, so a target that does not match its kind throws
 * ClassCastException on click. Kind 8 builds the logout confirm dialog only while the fragment has
 * none, stores it there, and later clicks reuse it.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.TextView
import com.prirafen.R
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.MarkdownTagSupportedBottomSheet
import com.prirafen.mainapp.main.bottomsheet.MovieHistoryActionBottomSheet
import com.prirafen.mainapp.main.filter.FilterFragment
import com.prirafen.mainapp.main.home.HomeFragment
import com.prirafen.mainapp.main.login.LoginFragment
import com.prirafen.mainapp.main.player.PlayerActivity
import com.prirafen.mainapp.main.profile.ProfileFragment
import com.prirafen.mainapp.main.store.StoreFragment

class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    // Any kind outside 1 to 8, such as 0 or 9, falls to the StoreFragment branch rather than
    // failing.
    when (kind) {
      1 -> (target as MainActivity).noticeDialog?.dismiss()
      // Copies the sheet's own underlineSample, so the same sheet is both receiver and source.
      2 -> (target as MarkdownTagSupportedBottomSheet).copyTagToClipboard((target as MarkdownTagSupportedBottomSheet).underlineSample)
      3 -> {
        val sheet = target as MovieHistoryActionBottomSheet
        // Both the confirm dialog and the sheet close before the action runs; a null movieData
        // skips onDeleteHistory.
        sheet.confirmDialog?.dismiss()
        sheet.dismiss()
        val item: ItemMovieData? = sheet.movieData
        if (item != null) {
          sheet.listener.onDeleteHistory(item)
        }
      }
      4 -> (target as FilterFragment).mainActivity?.onBackPressed()
      // Opens the search screen by its class name, with null as the second argument and true as
      // the third.
      5 -> (target as HomeFragment).mainActivity?.switchFragment("com.prirafen.mainapp.main.search.SearchFragment", null, true)
      6 -> (target as LoginFragment).mainActivity?.supportFragmentManager?.popBackStack()
      7 -> (target as PlayerActivity).closePlayer()
      8 -> {
        val fragment = target as ProfileFragment
        // Tạo hộp thoại xác nhận đăng xuất ở lần bấm đầu tiên
        if (fragment.logoutDialog == null) {
          val dialog = Dialog(fragment.requireContext())
          fragment.logoutDialog = dialog
          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
          fragment.logoutDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
          fragment.logoutDialog?.setContentView(R.layout.dialog_confirm)
          val description = fragment.logoutDialog?.findViewById<TextView>(ViewIds.description)
          description?.text = fragment.getString(R.string.logout_description)
          // Both buttons get listeners of kind 1 bound to the same fragment.
          fragment.logoutDialog?.findViewById<TextView>(ViewIds.btn_cancel)?.setOnClickListener(CancelButtonClickListener(fragment, 1))
          fragment.logoutDialog?.findViewById<TextView>(ViewIds.btn_ok)?.setOnClickListener(ConfirmButtonClickListener(fragment, 1))
        }
        // Runs on every click, so a dialog built earlier is shown again rather than rebuilt.
        fragment.logoutDialog?.show()
      }
      else -> (target as StoreFragment).mainActivity?.supportFragmentManager?.popBackStack()
    }
  }
}
