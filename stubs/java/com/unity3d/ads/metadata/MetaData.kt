// Stand-in for com.unity3d.ads.metadata.MetaData, the Unity Ads SDK's key-value settings (such as
// consent). With no SDK to hand them to, set and commit keep nothing.
package com.unity3d.ads.metadata

import android.content.Context

class MetaData(context: Context) {
    fun set(key: String, value: Any?) {
    }

    fun commit() {
    }
}
