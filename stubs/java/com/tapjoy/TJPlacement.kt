// Stand-in for com.tapjoy.TJPlacement, a Tapjoy ad SDK placement. It never has content: every
// request is reported as failed to the placement's listener, and showing does nothing.
package com.tapjoy

import android.os.Handler
import android.os.Looper

class TJPlacement(private val placementName: String, private val listener: TJPlacementListener?) {
    // Callbacks arrive later on the main thread, as they do from the SDK.
    private val mainHandler = Handler(Looper.getMainLooper())

    val isContentReady: Boolean
        get() = false

    val isContentAvailable: Boolean
        get() = false

    fun requestContent() {
        mainHandler.post {
            listener?.onRequestFailure(this, TJError("No content for placement $placementName"))
        }
    }

    fun showContent() {
    }
}
