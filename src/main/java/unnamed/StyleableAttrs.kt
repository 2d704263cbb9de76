package unnamed

import com.prirafen.R

/**
 * The attribute sets of the app's own views, under the name their readers use. The indices into
 * WiWiHeaderLayout are 0 back button, 1 menu button, 2 search button and 3 title.
 */
object StyleableAttrs {
    @JvmField
    val WiWiHeaderLayout: IntArray = R.styleable.WiWiHeaderLayout
}
