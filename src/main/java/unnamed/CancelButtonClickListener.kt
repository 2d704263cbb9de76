/*
 * Dismisses the profile fragment's logoutDialog if one is set; otherwise the click does nothing.
 */
package unnamed

import android.view.View
import com.prirafen.mainapp.main.profile.ProfileFragment

/**
 * The cancel button of the profile screen's log-out dialog: closes the dialog.
 */
class CancelButtonClickListener(val fragment: ProfileFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.logoutDialog?.dismiss()
    }
}
