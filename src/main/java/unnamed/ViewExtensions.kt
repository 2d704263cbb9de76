/*
 * Each function forwards to MiscUtils; the with(MiscUtils) blocks are needed because those helpers
 * are member extensions that take MiscUtils as their dispatch receiver.
 */
package unnamed

import android.content.Context
import android.text.Spanned
import android.view.View

// Top-level forms of the view and text helpers that MiscUtils keeps in its companion object.

fun View.show() {
    with(MiscUtils) { this@show.show() }
}

fun View.hide() {
    with(MiscUtils) { this@hide.hide() }
}

/**
 * True hides the view (GONE), false shows it.
 */
fun View.setHiddenIf(hidden: Boolean) {
    with(MiscUtils) { this@setHiddenIf.setHiddenIf(hidden) }
}

fun fromHtml(s: String): Spanned = MiscUtils.fromHtml(s)

/**
 * Both fromHtml forms would compile to the same static fromHtml(String) on the JVM, so this one
 * gets a different JVM name.
 */
@JvmName("fromHtmlOf")
fun String.fromHtml(): Spanned = MiscUtils.fromHtml(this)

fun getAndroidId(context: Context): String = with(MiscUtils) { context.getAndroidId() }

fun formatCount(count: Int?): String = MiscUtils.formatCount(count)
