/*
 * Reacts to interstitial ad events by changing state on its owner. A load schedules an expiry task
 * 29 minutes later, display cancels it, closing starts the next load, and both kinds of failure
 * schedule a retry on the owner's handler.
 */
package unnamed

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

class InterstitialAdListener(val owner: InterstitialAdManager) :
    MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        owner.applovinShowFailed = false
        owner.handler.postDelayed(owner.applovinExpiryRunnable, 29 * 60 * 1000L)
        owner.listener?.onAdLoaded()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        owner.handler.removeCallbacks(owner.applovinExpiryRunnable)
        owner.listener?.onAdShown()
    }

    override fun onAdHidden(ad: MaxAd) {
        owner.applovinShowFailed = false
        owner.loadApplovinAd()

        owner.listener?.onAdClosed()
    }

    override fun onAdClicked(ad: MaxAd) {}

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        error.message
        // Back off by 10 s per failure while the delay is under 30 s.
        if (owner.applovinRetryDelay < 30000L) {
            owner.applovinRetryDelay += 1000 * 10L
        }
        // Because the check comes before the step, a delay starting at 0 goes 10 s, 20 s, 30 s,
        // then stays at 30 s, while one at 25 s would grow to 35 s.
        owner.handler.postDelayed(
            TaskRunner(owner, 15),
            owner.applovinRetryDelay
        )
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        error.message
        owner.applovinShowFailed = true
        // The failed ad is destroyed and cleared before the retry runnable fires 1.5 s later, and
        // the show-failed flag stays true until the next load or close.
        owner.maxInterstitial?.destroy()
        owner.maxInterstitial = null
        owner.handler.postDelayed(
            owner.applovinRetryRunnable,
            1500L
        )

        owner.listener?.onAdLoadFailed()
    }
}
