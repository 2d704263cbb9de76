/*
 * Handles an OK click by kind for one of three screens, casting target to the type that kind
 * expects; any other kind does nothing. A kind paired with the wrong target type throws
 * ClassCastException at click time, so whoever creates the listener must keep kind and target
 * consistent.
 */
package unnamed

import android.view.View
import android.widget.EditText
import com.prirafen.R
import com.prirafen.base.api.model.Error
import com.prirafen.mainapp.main.changepassword.ChangePasswordFragment
import com.prirafen.mainapp.main.forgotpassword.ForgotPasswordFragment
import com.prirafen.mainapp.main.ifameplayer.IframePlayerActivity
import com.prirafen.mainapp.main.profile.ProfileFragment

/**
 * OK of a confirm dialog or form. kind picks the screen target is cast to: 5 sends the
 * change-password form, 8 asks the profile screen's log-out question or sends the forgot-password
 * form, 10 is the iframe player's leave-the-player dialog, which closes and ends the player.
 */
class ConfirmClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            5 -> {
                val fragment = target as ChangePasswordFragment
                // The three fields are read from the view at click time; requireView throws if the
                // view is gone.
                val currentPassword = fragment.requireView().findViewById<EditText>(ViewIds.edt_current_password).text.toString()
                val newPassword = fragment.requireView().findViewById<EditText>(ViewIds.edt_new_password).text.toString()
                val reconfirmPassword = fragment.requireView().findViewById<EditText>(ViewIds.edt_reconfirm_new_password).text.toString()
                // Like the register form: blank fields send nothing, two different new passwords
                // show the error dialog.
                if (currentPassword.isBlank() || newPassword.isBlank()) return
                // The comparison is exact and nothing is trimmed, so "abc" and "abc " differ and
                // show the error. An empty reconfirm field fails here too.
                if (newPassword != reconfirmPassword) {
                    fragment.mainActivity?.showErrorDialog(
                        Error(null, fragment.getString(R.string.error_password_not_same), null, null)
                    )
                    return
                }
                // The result observers close the loading dialog.
                fragment.mainActivity?.showLoadingDialog()
                fragment.changePasswordViewModel.changePassword(currentPassword, newPassword)
            }
            8 -> {
                // ProfileFragment is tested first because kind 8 also serves
                // ForgotPasswordFragment. Any other target is cast and throws.
                if (target is ProfileFragment) {
                    // The log-out confirmation dialog.
                    ClickDispatcher(target, 8).onClick(v)
                } else {
                    val fragment = target as ForgotPasswordFragment
                    // The email is trimmed, so one made only of spaces counts as blank and nothing
                    // is sent.
                    val email = fragment.requireView().findViewById<EditText>(ViewIds.edt_email).text.toString().trim()
                    if (email.isBlank()) return
                    fragment.mainActivity?.showLoadingDialog()
                    fragment.viewModel.forgotPassword(email)
                }
            }
            10 -> {
                val activity = target as IframePlayerActivity
                // A null confirmDialog is skipped, and the activity still finishes.
                activity.confirmDialog?.dismiss()
                activity.finish()
            }
        }
    }
}
