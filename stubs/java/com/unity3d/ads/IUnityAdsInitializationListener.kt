// Stand-in for com.unity3d.ads.IUnityAdsInitializationListener, the Unity Ads SDK's initialization
// listener.
package com.unity3d.ads

interface IUnityAdsInitializationListener {
    fun onInitializationComplete()
    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?)
}
