package unnamed

/**
 * The name the ad networks' load listeners use for InterstitialAdManager's listener type.
 */
typealias InterstitialListener = InterstitialAdManager.AdListener
