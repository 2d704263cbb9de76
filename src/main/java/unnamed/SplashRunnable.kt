/*
 * A Runnable that branches on kind and casts target to the type that kind expects; a target of any
 * other type throws ClassCastException when it runs.
 */
package unnamed

import com.prirafen.base.ui.WriteReviewButton

/**
 * Kind 14 runs on an InterstitialAdManager, any other kind on a WriteReviewButton.
 */
class SplashRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            14 -> {
                // Posted after a Unity interstitial failed to show: the flag set by that failure
                // is cleared, a new Unity ad is requested and the listener hears the close, so a
                // detail or link parked behind the ad still opens.
                val adManager = target as InterstitialAdManager
                // Acts at most once per failure: the flag is cleared before reloading, so a second
                // posted copy returns here without requesting another ad or reporting a second
                // close.
                if (!adManager.unityShowFailed) return
                adManager.unityShowFailed = false
                adManager.loadUnityAd()
                adManager.listener?.onAdClosed()
            }
            else -> {
                // Redraws the button after showPressFeedback dimmed it.
                (target as WriteReviewButton).invalidate()
            }
        }
    }
}
