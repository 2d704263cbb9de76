/*
 * Coordinates interstitial ads from four networks (AppLovin MAX, IronSource, Unity Ads and Tapjoy)
 * for one activity. adData must be set before any load call, because each loader returns early
 * when its network's id is missing. Each network has its own ready state: a MaxInterstitialAd and
 * a TJPlacement that are created lazily and then reused, IronSource's global ready flag, and a
 * unityLoaded flag that loadUnityAd and release clear. showInterstitial tries the networks in a
 * fixed order and shows only the first one that is ready. release drops the cached ads and cancels
 * everything posted to the shared handler.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ironsource.mediationsdk.IronSource
import com.tapjoy.TJPlacement
import com.tapjoy.Tapjoy
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import com.prirafen.base.api.model.AdData
import com.prirafen.mainapp.main.MainActivity

/**
 * Quản lý quảng cáo Interstitial của nhiều mạng quảng cáo
 */
class InterstitialAdManager(
    context: MainActivity
) {
    val activity: Activity = context
    var listener: AdListener? = null
    var maxInterstitial: MaxInterstitialAd? = null
    /**
     * A Handler built with no Looper binds to the calling thread's looper, so the manager must be
     * created on a thread that has one, such as the main thread.
     */
    val handler = Handler()

    var ironSourceShowFailed = false
    var unityRetryDelay: Long = 0

    val applovinRetryRunnable = DispatchRunnable(this, 18)

    val maxInterstitialListener = InterstitialAdListener(this)

    var applovinShowFailed = false
    var applovinRetryDelay: Long = 0
    var ironSourceRetryDelay: Long = 0

    val ironSourceRetryRunnable = DelegatingRunnable(this, 13)
    var unityShowFailed = false
    var tapjoyRetryDelay: Long = 0
    val ironSourceLevelPlayListener = InterstitialAdListener2(this)

    val tapjoyExpiryRunnable = ActionRunnable(this, 20)

    var tapjoyPlacement: TJPlacement? = null
    val ironSourceExpiryRunnable = ActionRunnable2(this, 14)

    val unityRetryRunnable = SplashRunnable(this, 14)

    val tapjoyPlacementListener = TapjoyPlacementListener(this)

    var adData: AdData? = null

    var unityLoaded = false
    val unityLoadListener = UnityInterstitialLoadListener(this)
    val unityShowListener = AdsShowListener(this)
    val unityReloadRunnable = DispatchRunnable2(this, 12)

    val applovinExpiryRunnable = ActionRunner(this, 0)

    fun release() {
        maxInterstitial?.destroy()
        maxInterstitial = null
        tapjoyPlacement = null
        unityLoaded = false
        // Passing null removes every pending callback and message on this handler, including any
        // runnables the manager has posted.
        handler.removeCallbacksAndMessages(null)
    }

    fun isAdReady(): Boolean {
        val maxReady = maxInterstitial?.isReady ?: false
        val irReady = IronSource.isInterstitialReady()
        val unityReady = unityLoaded
        val tapjoyReady = tapjoyPlacement?.isContentReady ?: false
        return maxReady || irReady || unityReady || tapjoyReady
    }

    fun loadApplovinAd() {
        if (maxInterstitial == null) {
            // With no AppLovin id, nothing is created or loaded. Once the instance exists, it is
            // reused for later loads and keeps the listener it was given.
            val appLovinId = adData?.applovinData?.applovinInterstitialId ?: return
            maxInterstitial = MaxInterstitialAd(appLovinId, activity).apply {
                setListener(maxInterstitialListener)
            }
        }
        maxInterstitial?.loadAd()
    }

    fun loadIronSourceAd() {
        val irData = adData?.ironSourceData ?: return
        // The interstitial id is only checked for presence; the global IronSource load call itself
        // takes no id.
        if (irData.ironSourceInterstitialId == null) return

        IronSource.setLevelPlayInterstitialListener(ironSourceLevelPlayListener)
        IronSource.loadInterstitial()
    }

    fun loadTapjoyAd() {
        if (tapjoyPlacement == null) {
            val tapjoyId = adData?.tapjoyData?.interstitialId1 ?: return
            tapjoyPlacement = Tapjoy.getPlacement(tapjoyId, tapjoyPlacementListener)
        }
        tapjoyPlacement?.requestContent()
    }

    fun loadUnityAd() {
        // The flag is cleared before the id check, so a missing Unity id still leaves Unity
        // reported as not ready.
        unityLoaded = false
        val unityAds = adData?.unityData?.interstitialId1 ?: return
        UnityAds.load(unityAds, unityLoadListener)
    }

    /**
     * The order is MAX, then IronSource, then Unity (which needs both an id and the loaded flag),
     * then Tapjoy. If none is ready, nothing is shown.
     */
    fun showInterstitial() {
        if (maxInterstitial?.isReady == true) {
            maxInterstitial?.showAd()
        } else if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial()
        } else {
            val unityAds = adData?.unityData?.interstitialId1
            if (unityAds != null && unityLoaded) {
                val options = UnityAdsShowOptions()
                UnityAds.show(activity, unityAds, options, unityShowListener)
            } else {
                val tapjoy = tapjoyPlacement
                if (tapjoy != null && tapjoy.isContentReady) {
                    tapjoy.showContent()
                }
            }
        }
    }

    interface AdListener {
        fun onAdLoaded()
        fun onAdLoadFailed()
        fun onAdShown()
        fun onAdClosed()
    }
}
