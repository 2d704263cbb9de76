package unnamed

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds

/**
 * Load callback of the Unity interstitial, in the manner of the other networks' listeners: a
 * loaded ad is reloaded after 29 minutes unless it is shown first (AdsShowListener cancels that),
 * and a failed load is retried with a delay that grows by 10 s up to 30 s. The manager's
 * lastShownTime holds that delay, as lastLoadTime does for MAX and lastRequestTime for Tapjoy.
 */
class UnityInterstitialLoadListener(private val owner: InterstitialAdManager) : IUnityAdsLoadListener {
    override fun onUnityAdsAdLoaded(placementId: String?) {
        owner.unityLoaded = true
        owner.handler.postDelayed(owner.unityAdsListener, 29 * 60 * 1000L)
        owner.listener?.onAdLoaded()
    }

    override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
        owner.unityLoaded = false
        if (owner.lastShownTime < 30000L) {
            owner.lastShownTime += 10000L
        }
        owner.handler.postDelayed(owner.unityAdsListener, owner.lastShownTime)
    }
}
