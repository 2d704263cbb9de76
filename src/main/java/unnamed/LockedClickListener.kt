/*
 * A click listener with an empty onClick; kind is kept as a field and read nowhere in this class.
 */
package unnamed

import android.view.View

/**
 * The frame row's listener for the select button of a frame the user does not own, which the row
 * hides: the click has nothing to do. Setting it replaces the listener a reused row had for
 * another frame.
 */
class LockedClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
