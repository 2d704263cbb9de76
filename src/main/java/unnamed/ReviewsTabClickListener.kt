/*
 * Reads the edit-profile form when the update button is tapped and hands the values to the edit
 * view model, choosing the request by login state.
 */
package unnamed

import android.view.View
import android.widget.EditText
import com.prirafen.mainapp.main.editprofile.EditProfileFragment

/**
 * The update button of the edit-profile screen (kind 5). A logged-in account sends its name and
 * e-mail with its password (user/update); a user who is not logged in can only set a name
 * (user/set-name). A blank name sends nothing.
 */
class ReviewsTabClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The cast requires target to be an EditProfileFragment, otherwise ClassCastException.
        val fragment = target as EditProfileFragment
        val userName = fragment.requireView().findViewById<EditText>(ViewIds.edt_user_name).text.toString().trim()
        // A blank name returns before the loading dialog is shown.
        if (userName.isBlank()) return
        // The result observers close the loading dialog.
        fragment.mainActivity?.showLoadingDialog()
        if (fragment.getViewModel().isLoggedIn()) {
            val email = fragment.requireView().findViewById<EditText>(ViewIds.edt_email).text.toString().trim()
            // The password is sent as typed, untrimmed, unlike the name and e-mail.
            val password = fragment.requireView().findViewById<EditText>(ViewIds.edt_password).text.toString()
            // A blank e-mail is passed as null.
            fragment.getEditViewModel().updateProfile(userName, email.ifBlank { null }, password)
        } else {
            fragment.getEditViewModel().setUserName(userName)
        }
    }
}
