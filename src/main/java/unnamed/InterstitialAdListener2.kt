package unnamed

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener

/**
 * Routes LevelPlay interstitial callbacks into the owner's flags, handler and listener.
 */
class InterstitialAdListener2(val owner: InterstitialAdManager) : LevelPlayInterstitialListener {
    override fun onAdReady(adInfo: com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo?) {
        owner.run {
            isShowPending = false
            mainHandler.postDelayed(tapjoyEventListener, 1740000L)
            listener?.onAdLoaded()
        }
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        error?.errorMessage
        owner.run {
            // The retry delay grows by 10000 ms per failure while it is below 30000. Starting from
            // 0 it goes 10000, 20000, 30000, then stays there.
            if (exponentialRetryTime < 30000L) {
                exponentialRetryTime += 10000L
            }
            mainHandler.postDelayed(TaskRunnable(this, 14), exponentialRetryTime)
        }
    }

    override fun onAdOpened(adInfo: com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo?) {
        owner.run {
            // Removes the runnable posted in onAdReady so it does not run once the ad has opened.
            mainHandler.removeCallbacks(tapjoyEventListener)
            listener?.onAdShown()
        }
    }

    override fun onAdShowSucceeded(adInfo: com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo?) {
    }

    override fun onAdShowFailed(error: IronSourceError?, adInfo: com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo?) {
        error?.errorMessage
        owner.run {
            isShowPending = true
            mainHandler.postDelayed(loadAdsRunnable, 1500L)
            listener?.onAdLoadFailed()
        }
    }

    override fun onAdClicked(adInfo: com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo?) {
    }

    override fun onAdClosed(adInfo: com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo?) {
        owner.run {
            isShowPending = false
            // Loads the next ad as soon as this one closes.
            loadAd()
            listener?.onAdClosed()
        }
    }
}
