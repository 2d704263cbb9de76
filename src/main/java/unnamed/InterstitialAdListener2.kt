/*
 * Relays an IronSource interstitial's lifecycle to its InterstitialAdManager. Each callback
 * updates the manager's show-failed flag or its handler-posted runnables, then tells the manager's
 * listener, if there is one. Load failures retry after a growing delay, and a closed ad starts
 * loading the next one.
 */
package unnamed

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener

class InterstitialAdListener2(val owner: InterstitialAdManager) : LevelPlayInterstitialListener {
    override fun onAdReady(adInfo: com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo?) {
        owner.run {
            ironSourceShowFailed = false
            // The expiry runnable is posted 1,740,000 ms after the ad is ready; onAdOpened removes
            // it, so it runs only if the ad is not opened within that time.
            handler.postDelayed(ironSourceExpiryRunnable, 1740000L)
            listener?.onAdLoaded()
        }
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        error?.errorMessage
        owner.run {
            if (ironSourceRetryDelay < 30000L) {
                // The delay grows by 10,000 ms per failure while it is below 30,000; starting from
                // 0 it goes 10,000, 20,000, 30,000 and then stays there.
                ironSourceRetryDelay += 10000L
            }
            handler.postDelayed(TaskRunnable(this, 14), ironSourceRetryDelay)
        }
    }

    override fun onAdOpened(adInfo: com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo?) {
        owner.run {
            handler.removeCallbacks(ironSourceExpiryRunnable)
            listener?.onAdShown()
        }
    }

    override fun onAdShowSucceeded(adInfo: com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo?) {
    }

    override fun onAdShowFailed(error: IronSourceError?, adInfo: com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo?) {
        error?.errorMessage
        owner.run {
            ironSourceShowFailed = true
            // A failed show sets the flag and posts the retry runnable after 1,500 ms; the
            // listener is told about it as a load failure.
            handler.postDelayed(ironSourceRetryRunnable, 1500L)
            listener?.onAdLoadFailed()
        }
    }

    override fun onAdClicked(adInfo: com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo?) {
    }

    override fun onAdClosed(adInfo: com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo?) {
        owner.run {
            ironSourceShowFailed = false
            loadIronSourceAd()
            listener?.onAdClosed()
        }
    }
}
