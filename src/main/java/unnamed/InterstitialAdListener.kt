package unnamed

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

class InterstitialAdListener(val _controller: InterstitialAdManager) :
    MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        _controller.adLoading = false
        // The posted task runs after 29 × 60 × 1000 = 1,740,000 ms unless onAdDisplayed removes it
        // first.
        _controller.customHandler!!.postDelayed(_controller.ironSourceListener, 29 * 60 * 1000L)
        val listener: InterstitialListener? = _controller.listener
        listener?.onAdLoaded()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        _controller.customHandler!!.removeCallbacks(_controller.ironSourceListener)
        val listener: InterstitialListener? = _controller.listener
        listener?.onAdShown()
    }

    override fun onAdHidden(ad: MaxAd) {
        // Loading is reset before the next ad is requested once the shown one closes.
        _controller.adLoading = false
        _controller.loadApplovinAd()

        val listener: InterstitialListener? = _controller.listener
        listener?.onAdClosed()
    }

    override fun onAdClicked(ad: MaxAd) {}

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        error.message
        // Back off by 10 s per failure while the delay is under 30 s.
        if (_controller.lastLoadTime < 30000L) {
            _controller.lastLoadTime += 1000 * 10L
        }
        // Starting from 0, retries wait 10 s, 20 s, 30 s, then stay at 30 s.
        _controller.customHandler!!.postDelayed(
            TaskRunner(_controller, 15),
            _controller.lastLoadTime
        )
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        error.message
        _controller.adLoading = true
        // The failed interstitial is destroyed and cleared before a new request is posted 1.5 s
        // later.
        _controller.maxInterstitial?.destroy()
        _controller.maxInterstitial = null
        _controller.customHandler!!.postDelayed(
            _controller.maxAdRequestListener,
            (1500).toLong()
        )

        val listener: InterstitialListener? = _controller.listener
        listener?.onAdLoadFailed()
    }
}
