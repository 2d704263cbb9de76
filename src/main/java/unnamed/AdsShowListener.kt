package unnamed

import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

class AdsShowListener(private val owner: InterstitialAdManager) : IUnityAdsShowListener {
    override fun onUnityAdsShowFailure(unityAdsId: String?, error: UnityAds.UnityAdsShowError?, message: String?) {
        error?.name
        owner.unityShowFailed = true
        // After a failed show, unityRetryRunnable is posted to run 1500 ms later.
        owner.handler.postDelayed(owner.unityRetryRunnable, 1500)
        owner.listener?.onAdLoadFailed()
    }

    override fun onUnityAdsShowStart(placementId: String?) {
        // Cancels the pending unityReloadRunnable callback once the ad starts.
        owner.handler.removeCallbacks(owner.unityReloadRunnable)
        owner.listener?.onAdShown()
    }

    override fun onUnityAdsShowClick(placementId: String?) {}
    override fun onUnityAdsShowComplete(placementId: String?, state: UnityAds.UnityAdsShowCompletionState?) {
        owner.unityShowFailed = false
        // Preloads the next ad as soon as this one completes.
        owner.loadUnityAd()
        owner.listener?.onAdClosed()
    }
}
