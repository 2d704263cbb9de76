/*
 * Loads ads for one Activity and passes ready views to an AdListener. In banner mode it uses an
 * AppLovin MaxAdView and, when no AppLovin banner id is set, a Unity BannerView; otherwise it uses
 * an AppLovin native ad. Unit ids come from the AdData given by setAdData, so that must come
 * before start or loadAds, or nothing loads. Each loaded native ad schedules a reload a minute
 * later on the shared Handler, deferred while inactive and replayed by resume. destroy releases
 * the ad objects and drops pending Handler tasks.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import com.prirafen.R
import com.prirafen.base.api.model.AdData

/**
 * banner picks the mode: true loads banners, false loads a native ad; both secondary constructors
 * pass true.
 */
class AdBannerManager(private val context: Activity, private val banner: Boolean) {
    private var adData: AdData? = null
    private var applovinBannerView: MaxAdView? = null
    private var nativeAd: MaxAd? = null
    var nativeAdLoader: MaxNativeAdLoader? = null
    private var unityBannerView: BannerView? = null
    private var ironSourceBannerLayout: IronSourceBannerLayout? = null
    var listener: AdListener? = null

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the manager must be
     * created on a thread that has one; every refresh and retry task is queued here.
     */
    private val handler = Handler()
    /**
     * Checked before scheduling the post-load refresh, so a load callback that arrives after
     * destroy schedules nothing.
     */
    private var destroyed = false

    /**
     * True when the AppLovin data has a non-blank banner id; it stops the Unity banner from
     * loading or being reported. Ad data without an AppLovin part leaves the previous value.
     */
    private var bannerEnabled = false

    interface AdListener {
        fun onNativeAdReady(view: View)
        fun onBannerAdReady(view: ViewGroup)
    }

    /**
     * Each branch runs at most once per manager, because an existing loader or banner view skips
     * it; missing ad data or unit ids leave it for a later call.
     */
    fun loadAds() {
        if (!banner && nativeAdLoader == null) {
            adData?.applovinData?.applovinNativeId?.let {
                nativeAdLoader = MaxNativeAdLoader(it, context)
                nativeAdLoader?.setNativeAdListener(nativeAdListener)
                nativeAdLoader?.loadAd()
            }
        }
        if (banner && applovinBannerView == null) {
            adData?.applovinData?.applovinBannerId?.let {
                applovinBannerView = MaxAdView(it, context)
                applovinBannerView?.setListener(applovinBannerListener)
                applovinBannerView?.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.banner_height)
                )
                applovinBannerView?.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                applovinBannerView?.loadAd()
            }
        }
    }

    private val applovinBannerListener = object : MaxAdViewAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            // The listener receives the MaxAdView itself, and only after its ad has loaded.
            applovinBannerView?.let { listener?.onBannerAdReady(it) }
        }

        override fun onAdDisplayed(ad: MaxAd) {}

        override fun onAdHidden(ad: MaxAd) {}

        override fun onAdClicked(ad: MaxAd) {}

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            error.message
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            error.message
        }

        override fun onAdExpanded(ad: MaxAd) {}

        override fun onAdCollapsed(ad: MaxAd) {}
    }

    private val nativeAdListener = object : MaxNativeAdListener() {
        private val maxRetryDelay = 30000L
        private val retryIncrement = 10000L

        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
            // The previous native ad is destroyed through the loader before the new one replaces
            // it, so each refresh releases exactly one old ad.
            nativeAd?.let { nativeAdLoader?.destroy(it) }
            nativeAd = ad
            nativeAdView?.let { listener?.onNativeAdReady(it) }
            if (!destroyed) {
                // Reloads after 60 seconds; if the manager is inactive at that moment,
                // nativeRetryTask defers the load to resume.
                handler.postDelayed(nativeRetryTask, 60000L)
            }
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            error.message
            // Successive failures wait 10, 20 and then 30 seconds, and every later failure stays
            // at 30.
            if (nativeRetryDelay < maxRetryDelay) {
                nativeRetryDelay += retryIncrement
            }
            handler.postDelayed({ nativeAdLoader?.loadAd() }, nativeRetryDelay)
        }
    }

    var nativeLoadPending = false
    var active = true

    /**
     * setActive(false) makes this task set nativeLoadPending instead of loading.
     */
    private val nativeRetryTask = Runnable {
        if (active) {
            nativeAdLoader?.loadAd()
        } else {
            nativeLoadPending = true
        }
    }

    /**
     * The flag is cleared before loading, so repeated resume calls trigger at most one deferred
     * load.
     */
    fun resume() {
        active = true
        if (nativeLoadPending) {
            nativeLoadPending = false
            nativeAdLoader?.loadAd()
        }
    }

    private var nativeRetryDelay = 0L
    private var bannerRetryDelay = 0L

    /**
     * Runs only in banner mode, only once, and only when no AppLovin banner id is set; the size
     * comes from UnityBannerSize.getDynamicSize for this activity.
     */
    fun loadUnityBanner() {
        if (!banner || unityBannerView != null || bannerEnabled) return
        adData?.unityData?.bannerId?.let { bannerId ->
            val size = UnityBannerSize.getDynamicSize(context)
            unityBannerView = BannerView(context, bannerId, size)
            unityBannerView?.setListener(unityBannerListener)
            unityBannerView?.load()
        }
    }

    fun setAdData(adData: AdData) {
        this.adData = adData
        adData.applovinData?.let {
            // A banner id of only spaces counts as blank, e.g. "  " gives false, which lets the
            // Unity banner load.
            bannerEnabled = !it.applovinBannerId.isNullOrBlank()
        }
    }

    private val unityBannerListener = object : BannerView.IListener {
        override fun onBannerLoaded(bannerView: BannerView) {
            if (!bannerEnabled) unityBannerView?.let { listener?.onBannerAdReady(it) }
        }

        override fun onBannerFailedToLoad(bannerView: BannerView, errorInfo: BannerErrorInfo) {}

        override fun onBannerShown(bannerView: BannerView) {}

        override fun onBannerClick(bannerView: BannerView) {}

        override fun onBannerLeftApplication(bannerView: BannerView) {}
    }

    private val ironSourceBannerListener = object : BannerListener {
        override fun onBannerAdLoaded() {
            if (!bannerEnabled) ironSourceBannerLayout?.let { listener?.onBannerAdReady(it) }
        }

        override fun onBannerAdLoadFailed(error: IronSourceError?) {
            if (error != null) {
                error.errorMessage
            }
            val maxRetryDelay = 30000L
            val retryIncrement = 10000L
            if (bannerRetryDelay < maxRetryDelay) {
                bannerRetryDelay += retryIncrement
            }
            handler.postDelayed({ ironSourceBannerLayout?.let { IronSource.loadBanner(it) } }, bannerRetryDelay)
        }

        override fun onBannerAdClicked() {}

        override fun onBannerAdScreenPresented() {}

        override fun onBannerAdScreenDismissed() {}

        override fun onBannerAdLeftApplication() {}
    }

    /**
     * The current native ad is released through its loader before the loader itself is destroyed.
     * removeCallbacksAndMessages(null) then drops every queued refresh and retry, so none fires
     * after destroy.
     */
    fun destroy() {
        applovinBannerView?.destroy()
        applovinBannerView = null
        nativeAd?.let { nativeAdLoader?.destroy(it) }
        nativeAd = null
        nativeAdLoader?.destroy()
        nativeAdLoader = null
        unityBannerView?.destroy()
        unityBannerView = null
        ironSourceBannerLayout = null
        handler.removeCallbacksAndMessages(null)
        destroyed = true
    }

    /**
     * The same two callbacks as AdListener under the names some screens implement: the native
     * view and the banner view once ready.
     */
    interface Listener {
        fun onNativeBannerLoaded(nativeBanner: View)
        fun onBannerLoaded(banner: ViewGroup)
    }

    /**
     * A banner-mode manager whose listener is given later, by addBannerAd.
     */
    constructor(context: Activity) : this(context, true)

    /**
     * A banner-mode manager with its listener and ad data; start loads it.
     */
    constructor(context: Activity, listener: AdListener, adData: AdData) : this(context, true) {
        this.listener = listener
        setAdData(adData)
    }

    /**
     * The property setters of listener and active already take the JVM names setListener and
     * setActive with the same parameters, so these functions are renamed to attachAdListener and
     * changeActive for the JVM.
     */
    @JvmName("attachAdListener")
    fun setListener(listener: AdListener?) {
        this.listener = listener
    }

    /**
     * Routes the ready views to a listener of the Listener shape.
     */
    fun setListener(listener: Listener) {
        // The Listener is wrapped in an AdListener adapter, so callbacks reach it through the same
        // listener field; a later call replaces it.
        this.listener = object : AdListener {
            override fun onNativeAdReady(view: View) = listener.onNativeBannerLoaded(view)
            override fun onBannerAdReady(view: ViewGroup) = listener.onBannerLoaded(view)
        }
    }

    /**
     * false pauses the native refresh until resume; true is what resume sets.
     */
    @JvmName("changeActive")
    fun setActive(active: Boolean) {
        this.active = active
    }

    /**
     * Loads what the ad data configures: the AppLovin banner or native ad, and in banner mode the
     * Unity banner when no AppLovin banner is configured. A network that fails leaves the
     * listener uncalled and the screen without an ad.
     */
    fun start() {
        loadAds()
        loadUnityBanner()
    }

    /**
     * Sets the listener and starts loading with the ad data the manager holds. The AdMob and
     * Facebook unit ids have no SDK in this app: the banner comes from the networks of the ad
     * config (AppLovin, Unity).
     */
    fun addBannerAd(context: Context, admobBannerId: String?, facebookBannerId: String?, listener: AdListener?) {
        // Replaces any listener set earlier, including one given through setListener.
        this.listener = listener
        start()
    }
}
