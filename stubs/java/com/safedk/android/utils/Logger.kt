// Stand-in for com.safedk.android.utils.Logger, the SafeDK logger whose calls are placed in front of
// startActivity at build time. SafeDK is not part of this build, so nothing is logged.
package com.safedk.android.utils

object Logger {
    fun d(message: String) {
    }
}
