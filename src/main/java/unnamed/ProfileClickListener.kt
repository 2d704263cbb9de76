/*
 * A click handler for ProfileFragment that switches the fragment shown by MainActivity. Action 0
 * opens the edit-profile screen by class name, passing no instance. Any other action builds a
 * LoginFragment whose arguments carry login_type set to type_register, and switches to that
 * instance.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.login.LoginFragment
import com.prirafen.mainapp.main.profile.ProfileFragment

class ProfileClickListener(val fragment: ProfileFragment, val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {

        when (action) {
            0 -> {
                // When mainActivity is null, the ?. skips the switch and the click does nothing.
                fragment.mainActivity?.switchFragment("com.prirafen.mainapp.main.editprofile.EditProfileFragment", null, true)
            }

            else -> {
                val bundle = Bundle()
                bundle.putString("login_type", "type_register")

                val registerFragment: Fragment = LoginFragment().apply {
                    arguments = bundle
                }

                fragment.mainActivity?.switchFragment("com.prirafen.mainapp.main.login.LoginFragment", registerFragment, true)
            }
        }
    }
}
