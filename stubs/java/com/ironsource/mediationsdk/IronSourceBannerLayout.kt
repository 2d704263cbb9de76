// Stand-in for com.ironsource.mediationsdk.IronSourceBannerLayout, the IronSource ad SDK's banner
// container. It stays an empty layout: no banner is ever loaded into it.
package com.ironsource.mediationsdk

import android.content.Context
import android.widget.FrameLayout

class IronSourceBannerLayout(context: Context) : FrameLayout(context)
