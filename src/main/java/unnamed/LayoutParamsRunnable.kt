/*
 * A Runnable that hands its layout parameters to target. target must be a WiWiHeaderLayout, or run
 * throws ClassCastException; kind is never read.
 */
package unnamed

import android.widget.RelativeLayout
import com.prirafen.base.ui.WiWiHeaderLayout

/**
 * Posted by WiWiHeaderLayout while it is built: adds the inflated header content with the given
 * parameters once the layout is attached.
 */
class LayoutParamsRunnable(
    val kind: Int,
    val target: Any,
    val layoutParams: RelativeLayout.LayoutParams
) : Runnable {
    override fun run() {
        (target as WiWiHeaderLayout).attachHeaderView(layoutParams)
    }
}
