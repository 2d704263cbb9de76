// Stand-in for com.unity3d.services.banners.BannerView, the Unity Ads SDK's banner view. It stays
// empty: every load is reported as failed to the listener set on it.
package com.unity3d.services.banners

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.RelativeLayout

class BannerView(activity: Activity, private val placementId: String, size: UnityBannerSize) :
    RelativeLayout(activity) {

    // Callbacks arrive later on the main thread, as they do from the SDK.
    private val mainHandler = Handler(Looper.getMainLooper())
    private var listener: IListener? = null

    fun setListener(listener: IListener?) {
        this.listener = listener
    }

    fun load() {
        mainHandler.post {
            listener?.onBannerFailedToLoad(this, BannerErrorInfo("No fill for placement $placementId"))
        }
    }

    fun destroy() {
        listener = null
        mainHandler.removeCallbacksAndMessages(null)
    }

    interface IListener {
        fun onBannerLoaded(bannerView: BannerView)
        fun onBannerFailedToLoad(bannerView: BannerView, errorInfo: BannerErrorInfo)
        fun onBannerShown(bannerView: BannerView)
        fun onBannerClick(bannerView: BannerView)
        fun onBannerLeftApplication(bannerView: BannerView)
    }
}
