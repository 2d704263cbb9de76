/*
 * Runs when AppLovin finishes starting: sets the view model's castEnabled to true, then asks
 * adManager to load an ad.
 */
package unnamed

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.prirafen.mainapp.main.MainActivity

/**
 * AppLovin start-up callback: marks the SDK as initialised (castEnabled is the flag
 * MainActivity.initAppLovin checks) and loads the first MAX interstitial.
 */
class RefreshListener(private val activity: MainActivity) : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        activity.viewModel.castEnabled.value = true
        // A null adManager skips the load, but the flag is set anyway.
        activity.adManager?.loadApplovinAd()
    }
}
