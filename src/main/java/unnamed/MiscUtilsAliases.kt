/*
 * Each forwarder only delegates, so the behaviour lives in the helpers it calls, such as
 * View.setHiddenIf, fromHtml and setLeftTopMargin.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.Spanned
import android.view.View

// The call shapes MiscUtils.hide(view) and the like, for helpers that MiscUtils declares as
// extension members of its companion object.

fun MiscUtils.Companion.show(view: View) = view.show()

fun MiscUtils.Companion.hide(view: View) = view.hide()

/**
 * True hides the view (GONE), false shows it.
 */
fun MiscUtils.Companion.setHiddenIf(view: View, hidden: Boolean) = view.setHiddenIf(hidden)

fun MiscUtils.Companion.htmlize(s: String): Spanned = fromHtml(s)

/**
 * The package-qualified name calls the top-level getAndroidId, which takes only a Context.
 */
fun MiscUtils.Companion.getAndroidId(context: Context): String = unnamed.getAndroidId(context)

fun MiscUtils.Companion.getWindowSize(activity: Activity): ScreenSize = activity.getWindowSize()

fun MiscUtils.Companion.setMargins(view: View, leftMargin: Int, topMargin: Int) =
    view.setLeftTopMargin(leftMargin, topMargin)
