// Stand-in for com.unity3d.services.banners.UnityBannerSize, the Unity Ads SDK's banner size.
package com.unity3d.services.banners

import android.content.Context

class UnityBannerSize(val width: Int, val height: Int) {
    /**
     * The context is ignored, so every device gets 320 x 50, while Unity Ads sizes a dynamic
     * banner by device, wider on tablets.
     */
    companion object {
        // The standard 320 x 50 banner.
        fun getDynamicSize(context: Context): UnityBannerSize = UnityBannerSize(320, 50)
    }
}
