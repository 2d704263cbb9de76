// Stand-in for com.unity3d.services.banners.BannerErrorInfo, the error the Unity Ads SDK passes
// when a banner fails to load.
package com.unity3d.services.banners

class BannerErrorInfo(val errorMessage: String)
