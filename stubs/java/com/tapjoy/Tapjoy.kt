// Stand-in for com.tapjoy.Tapjoy, the entry point of the Tapjoy ad SDK, which no served package
// provides. It has no ad: connecting is reported as failed to the connect listener, and placements
// never have content.
package com.tapjoy

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.Hashtable

object Tapjoy {
    // Callbacks arrive later on the main thread, as they do from the SDK.
    private val mainHandler = Handler(Looper.getMainLooper())
    private val privacyPolicy = TJPrivacyPolicy()

    fun setUserConsent(value: String) {
        privacyPolicy.setUserConsent(value)
    }

    fun connect(context: Context, sdkKey: String, connectFlags: Hashtable<String, String>?, listener: TJConnectListener?) {
        mainHandler.post { listener?.onConnectFailure() }
    }

    fun getPrivacyPolicy(): TJPrivacyPolicy = privacyPolicy

    // No currency is ever earned here, so the listener is never called.
    fun setEarnedCurrencyListener(listener: TJEarnedCurrencyListener?) {
    }

    fun getPlacement(placementName: String, listener: TJPlacementListener?): TJPlacement =
        TJPlacement(placementName, listener)

    fun onActivityStart(activity: Activity) {
    }

    fun onActivityStop(activity: Activity) {
    }
}
