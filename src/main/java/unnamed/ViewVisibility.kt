/*
 * Forwards to MiscUtils' member extension, which needs MiscUtils as its dispatch receiver.
 */
package unnamed

import android.view.View

/**
 * True hides the view (GONE), false shows it; the form called with the view as an argument.
 */
fun setHiddenIf(view: View, condition: Boolean) {
    with(MiscUtils) { view.setHiddenIf(condition) }
}
