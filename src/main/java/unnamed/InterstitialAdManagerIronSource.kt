package unnamed

import com.prirafen.mainapp.main.MainActivity

/**
 * Starts IronSource for the interstitial (once per view model, as MainActivity.initIronSource
 * does) and loads its ad; the downloads screen calls it when the ad config arrives.
 */
fun InterstitialAdManager.initIronSourceAd() {
    (activity as? MainActivity)?.initIronSource()
}
