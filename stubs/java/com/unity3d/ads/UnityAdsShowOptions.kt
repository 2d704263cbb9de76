// Stand-in for com.unity3d.ads.UnityAdsShowOptions, the Unity Ads SDK's options for a show.
package com.unity3d.ads

class UnityAdsShowOptions
