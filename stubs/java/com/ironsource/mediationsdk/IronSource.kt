// Stand-in for com.ironsource.mediationsdk.IronSource, the entry point of the IronSource ad SDK,
// which no served package provides. It has no ad: an interstitial is never ready, and every load or
// show is reported as failed to the interstitial listeners the app registered.
package com.ironsource.mediationsdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener

object IronSource {
    enum class AD_UNIT { INTERSTITIAL, BANNER }

    // Callbacks arrive later on the main thread, as they do from the SDK.
    private val mainHandler = Handler(Looper.getMainLooper())
    private var levelPlayInterstitialListener: LevelPlayInterstitialListener? = null
    private var interstitialListener: InterstitialListener? = null

    /**
     * Nothing is set up here, unlike the SDK, where init starts the given ad units with the app
     * key.
     */
    fun init(context: Context, appKey: String, vararg adUnits: AD_UNIT) {
    }

    fun onResume(activity: Activity) {
    }

    fun onPause(activity: Activity) {
    }

    fun isInterstitialReady(): Boolean = false

    fun setLevelPlayInterstitialListener(listener: LevelPlayInterstitialListener?) {
        levelPlayInterstitialListener = listener
    }

    fun addInterstitialListener(listener: InterstitialListener?) {
        interstitialListener = listener
    }

    fun removeInterstitialListener() {
        interstitialListener = null
    }

    fun loadInterstitial() {
        mainHandler.post {
            val error = IronSourceError("No ads to show")
            levelPlayInterstitialListener?.onAdLoadFailed(error)
            interstitialListener?.onInterstitialAdLoadFailed(error)
        }
    }

    fun showInterstitial() {
        mainHandler.post {
            val error = IronSourceError("No ads to show")
            levelPlayInterstitialListener?.onAdShowFailed(error, null)
            interstitialListener?.onInterstitialAdShowFailed(error)
        }
    }

    // A banner layout here has no listener to tell, so the load just ends without an ad.
    fun loadBanner(banner: IronSourceBannerLayout) {
    }
}
