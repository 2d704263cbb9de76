/*
 * Packs one of two calls into a Runnable that can be posted for later. The cast in run throws
 * ClassCastException if target does not match the chosen case.
 */
package unnamed

import androidx.core.widget.ContentLoadingProgressBar
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.impl.communicator.MessagingServiceImpl
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.prirafen.mainapp.main.MainActivity
import java.util.concurrent.CountDownLatch

/** Runs one deferred call on [target]; [caseId] selects which one. */
class ActionRunnable(private val target: Any, private val caseId: Int) : Runnable {
    override fun run() {
        // Case 20 needs an InterstitialAdManager, and every other id falls through to
        // MainActivity.fetchInitialData.
        when (caseId) {
            20 -> (target as InterstitialAdManager).loadTapjoyAd()
            else -> (target as MainActivity).fetchInitialData()
        }
    }
}
