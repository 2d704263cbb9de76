/*
 * Routes profile-screen clicks by the action number fixed when the listener is built. The
 * fragment's mainActivity is read at click time, so a listener made before the activity is
 * attached works once it is.
 */
package unnamed

import android.view.View
import com.prirafen.mainapp.main.profile.ProfileFragment

/**
 * The profile screen's other buttons: action 0 goes back, 1 opens the forgot-password screen, any
 * other the change-password screen. If mainActivity is null, the click does nothing.
 */
class ActionClickListener(val fragment: ProfileFragment, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.mainActivity?.supportFragmentManager?.popBackStack()
            }

            1 -> {
                fragment.mainActivity?.switchFragment("com.prirafen.mainapp.main.forgotpassword.ForgotPasswordFragment", null, true)
            }

            else -> {
                fragment.mainActivity?.switchFragment("com.prirafen.mainapp.main.changepassword.ChangePasswordFragment", null, true)
            }
        }
    }
}
