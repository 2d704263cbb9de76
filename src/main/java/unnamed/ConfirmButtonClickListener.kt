/*
 * Closes the log-out dialog, shows the loading dialog, then calls profileViewModel.logOut with the
 * device's Android id, so the loading dialog is up while the request runs.
 */
package unnamed

import android.view.View
import com.prirafen.mainapp.main.profile.ProfileFragment

/**
 * The OK button of the profile screen's log-out dialog: closes the dialog and logs the user out;
 * the user info fetched afterwards brings back the logged-out buttons.
 */
class ConfirmButtonClickListener(val fragment: ProfileFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.logoutDialog?.dismiss()
        fragment.mainActivity?.showLoadingDialog()
        // requireContext throws if the fragment is detached when the click arrives.
        fragment.profileViewModel.logOut(getAndroidId(fragment.requireContext()))
    }
}
