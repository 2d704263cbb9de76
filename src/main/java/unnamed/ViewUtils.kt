/*
 * Object methods that wrap the top-level extensions; toStyledText differs from fromHtml because it
 * calls MiscUtils.fromHtmlWithLineBreaks.
 */
package unnamed

import android.text.Spanned
import android.view.View

/**
 * The view helpers under the name ViewUtils; each delegates to the MiscUtils helper.
 */
object ViewUtils {

    fun show(view: View) = view.show()

    fun hide(view: View) = view.hide()

    /**
     * True hides the view (GONE), false shows it.
     */
    fun setHiddenIf(view: View, hidden: Boolean) = view.setHiddenIf(hidden)

    fun toStyledText(s: String): Spanned = MiscUtils.fromHtmlWithLineBreaks(s)
}
