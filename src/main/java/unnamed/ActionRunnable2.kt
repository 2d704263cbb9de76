/*
 * Runs the action picked by its code on the target. Code 14 loads an interstitial ad, 15 shows
 * WriteReviewButton press feedback, and any other code sets should_show_rate_app to true. A target
 * of the wrong type throws ClassCastException.
 */
package unnamed

import androidx.activity.FullyDrawnReporter
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.prirafen.base.ui.WriteReviewButton
import com.prirafen.mainapp.main.detail.DetailFragment

class ActionRunnable2(private val target: Any, private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            14 -> (target as InterstitialAdManager).loadIronSourceAd()
            15 -> WriteReviewButton.showPressFeedback(target as WriteReviewButton)
            else -> {
                (target as DetailFragment).detailViewModel.preferences.preferences
                    .edit().putBoolean("should_show_rate_app", true).apply()
            }
        }
    }
}
