package unnamed

import androidx.core.widget.ContentLoadingProgressBar
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.impl.communicator.MessagingServiceImpl
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.ironsource.environment.thread.IronSourceThreadManager
import com.vungle.ads.BannerAd
import com.prirafen.mainapp.main.MainActivity
import java.util.concurrent.CountDownLatch

/** Runs one deferred call on [target]; [caseId] selects which one. */
class ActionRunnable(private val target: Any, private val caseId: Int) : Runnable {
    /**
     * Each case casts target to the type that case expects, so a caseId paired with a target of
     * another type throws ClassCastException.
     */
    override fun run() {
        // Any caseId outside 0 to 20 falls through to else, so the target must then be a
        // MainActivity.
        when (caseId) {
            0 -> ContentLoadingProgressBar.a(target as ContentLoadingProgressBar)
            1 -> AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
            2 -> com.applovin.impl.adview.activity.b.b.n(target as com.applovin.impl.adview.activity.b.b)
            3 -> com.applovin.impl.adview.activity.b.f.o(target as com.applovin.impl.adview.activity.b.f)
            4 -> com.applovin.impl.adview.activity.b.g.p(target as com.applovin.impl.adview.activity.b.g)
            5 -> MessagingServiceImpl.b(target as AppLovinCommunicatorMessage)
            6 -> com.applovin.impl.mediation.d.f.h(target as com.applovin.impl.mediation.d.f)
            7 -> com.applovin.impl.mediation.nativeAds.a.c.a(target as com.applovin.impl.mediation.nativeAds.a.c)
            8 -> com.applovin.impl.sdk.a.f.a(target as com.applovin.impl.sdk.a.f)
            9 -> com.applovin.impl.sdk.a.g.s(target as com.applovin.impl.sdk.a.g)
            10 -> com.applovin.impl.sdk.b.b.f(target as com.applovin.impl.sdk.b.b)
            11 -> com.applovin.impl.sdk.g.k(target as com.applovin.impl.sdk.g)
            12 -> com.applovin.impl.sdk.n.e(target as com.applovin.impl.sdk.n)
            13 -> com.applovin.impl.sdk.q.i(target as com.applovin.impl.sdk.q)
            14 -> com.applovin.impl.sdk.utils.u.f(target as com.applovin.impl.sdk.utils.u.a)
            15 -> DownloadHelper.b(target as DownloadHelper)
            16 -> DashMediaSource.a(target as DashMediaSource)
            // Case 17 passes the latch itself rather than an IronSourceThreadManager instance.
            17 -> IronSourceThreadManager.c(target as CountDownLatch)
            18 -> com.ironsource.mediationsdk.testSuite.e.b.b(target as com.ironsource.mediationsdk.testSuite.e.b)
            19 -> com.vungle.ads.`BannerAd$adPlayCallback$1`.d(target as BannerAd)
            // Only case 20 and the else branch call a member method on the target; the others pass
            // it to a static helper.
            20 -> (target as InterstitialAdManager).loadTapjoyAd()
            else -> (target as MainActivity).fetchInitialData()
        }
    }
}
