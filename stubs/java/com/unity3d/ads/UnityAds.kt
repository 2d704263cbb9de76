// Stand-in for com.unity3d.ads.UnityAds, the entry point of the Unity Ads SDK, which no served
// package provides. It has no ad: initialization, every load and every show are reported as failed
// to the listener passed with the call.
package com.unity3d.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UnityAds {
    enum class UnityAdsInitializationError { INTERNAL_ERROR }

    enum class UnityAdsLoadError { NO_FILL }

    enum class UnityAdsShowError { NOT_READY }

    // No show ever completes here, so no completion state is ever reported.
    enum class UnityAdsShowCompletionState

    // Callbacks arrive later on the main thread, as they do from the SDK.
    private val mainHandler = Handler(Looper.getMainLooper())

    fun initialize(context: Context, gameId: String, testMode: Boolean, listener: IUnityAdsInitializationListener?) {
        mainHandler.post {
            listener?.onInitializationFailed(UnityAdsInitializationError.INTERNAL_ERROR, "Unity Ads is not available")
        }
    }

    fun load(placementId: String, listener: IUnityAdsLoadListener?) {
        mainHandler.post {
            listener?.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill for placement $placementId")
        }
    }

    fun show(activity: Activity, placementId: String, showOptions: UnityAdsShowOptions, listener: IUnityAdsShowListener?) {
        mainHandler.post {
            listener?.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement $placementId is not ready")
        }
    }
}
