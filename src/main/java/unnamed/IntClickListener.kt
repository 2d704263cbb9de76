/*
 * A click listener whose onClick does nothing; kind is stored but never read here.
 */
package unnamed

import android.view.View

/**
 * The frame row's listener for the buy button of a frame the user owns, which the row hides: the
 * click has nothing to do. Setting it replaces the listener a reused row had for another frame.
 */
class IntClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
