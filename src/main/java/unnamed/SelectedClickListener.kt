/*
 * A click listener with an empty onClick, so tapping the view it is set on runs nothing.
 */
package unnamed

import android.view.View

/**
 * The frame row's listener for the select button of the frame in use, which shows "Selected": the
 * click has nothing to do. Setting it replaces the listener a reused row had for another frame.
 */
class SelectedClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
