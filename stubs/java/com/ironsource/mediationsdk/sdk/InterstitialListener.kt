// Stand-in for com.ironsource.mediationsdk.sdk.InterstitialListener, the IronSource ad SDK's
// interstitial listener.
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.logger.IronSourceError

interface InterstitialListener {
    fun onInterstitialAdReady()
    fun onInterstitialAdLoadFailed(error: IronSourceError?)
    fun onInterstitialAdOpened()
    fun onInterstitialAdClosed()
    fun onInterstitialAdShowSucceeded()
    fun onInterstitialAdShowFailed(error: IronSourceError?)
    fun onInterstitialAdClicked()
}
