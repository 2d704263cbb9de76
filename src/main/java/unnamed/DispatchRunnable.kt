package unnamed

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.activity.ComponentDialog
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.profileinstaller.ProfileInstallerInitializer
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.prirafen.base.ui.WriteReviewButton

/**
 * Runs one of several deferred actions on [target], selected by [opcode].
 */
class DispatchRunnable(val target: Any, val opcode: Int) : Runnable {
    /**
     * Opcodes 10 and 18 pick fixed actions; any other value, negatives included, runs the
     * WriteReviewButton feedback.
     */
    override fun run() {
        when (opcode) {
            // Each case casts target, so a target of the wrong type for its opcode throws
            // ClassCastException.
            // Commit writes synchronously on the running thread, and its boolean result is
            // dropped.
            10 -> (target as SharedPreferences.Editor).commit()
            18 -> {
                (target as InterstitialAdManager).apply {
                    // AdLoading is cleared first, so running this action again does nothing until
                    // the flag is set again. Then a fresh AppLovin ad is requested and the
                    // listener hears the close.
                    if (applovinShowFailed) {
                        applovinShowFailed = false
                        loadApplovinAd()
                        listener?.onAdClosed()
                    }
                }
            }
            else -> WriteReviewButton.showPressFeedback(target as WriteReviewButton)
        }
    }
}
