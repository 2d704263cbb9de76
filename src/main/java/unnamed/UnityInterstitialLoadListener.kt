/*
 * Keeps the manager's Unity state current. A load sets unityLoaded, schedules a refresh and tells
 * the listener. A failure clears unityLoaded and schedules a retry. Both post the same
 * unityReloadRunnable on the manager's handler.
 */
package unnamed

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds

/**
 * Load callback of the Unity interstitial, in the manner of the other networks' listeners: a
 * loaded ad is reloaded after 29 minutes unless it is shown first (AdsShowListener cancels that),
 * and a failed load is retried with a delay that grows by 10 s up to 30 s. The manager's
 * unityRetryDelay holds that delay, as applovinRetryDelay does for MAX and tapjoyRetryDelay for Tapjoy.
 */
class UnityInterstitialLoadListener(private val owner: InterstitialAdManager) : IUnityAdsLoadListener {
    override fun onUnityAdsAdLoaded(placementId: String?) {
        owner.unityLoaded = true
        // 29 × 60 × 1000 = 1,740,000 ms.
        owner.handler.postDelayed(owner.unityReloadRunnable, 29 * 60 * 1000L)
        owner.listener?.onAdLoaded()
    }

    override fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
        owner.unityLoaded = false
        // Starting from a delay of 0, successive failures wait 10 s, 20 s and 30 s, then 30 s
        // every time after that.
        if (owner.unityRetryDelay < 30000L) {
            owner.unityRetryDelay += 10000L
        }
        owner.handler.postDelayed(owner.unityReloadRunnable, owner.unityRetryDelay)
    }
}
