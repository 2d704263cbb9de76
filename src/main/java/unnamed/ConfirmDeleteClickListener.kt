/*
 * Casts target to MainActivity, so any other target throws on click, then dismisses its
 * countryRestrictionDialog if one is set.
 */
package unnamed

import android.view.View
import com.prirafen.mainapp.main.MainActivity

/**
 * OK of the country-restriction notice: closes it. The restriction data only fills the notice's
 * text and button label.
 */
class ConfirmDeleteClickListener(val kind: Int, val target: Any, val data: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        (target as MainActivity).countryRestrictionDialog?.dismiss()
    }
}
