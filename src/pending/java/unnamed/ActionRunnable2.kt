package unnamed

import androidx.activity.FullyDrawnReporter
import com.applovin.impl.a.a.a_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.mediation.debugger.b_2
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper
import com.ironsource.mediationsdk.testSuite.e.b
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.vungle.ads.internal.presenter.MRAIDPresenter
import com.prirafen.base.ui.WriteReviewButton
import com.prirafen.mainapp.main.detail.DetailFragment

/**
 * Runs one deferred call on target, chosen by action. Target must be the type cast in that branch,
 * or run throws ClassCastException.
 */
class ActionRunnable2(private val target: Any, private val action: Int) : Runnable {

    override fun run() {
        // Any action outside 0..15 falls into the last branch. That branch expects a
        // DetailFragment and sets should_show_rate_app through apply, which writes asynchronously.
        when (action) {
            0 -> FullyDrawnReporter.a(target as FullyDrawnReporter)
            1 -> a_2.d(target as a_2)
            2 -> com.applovin.impl.adview.activity.b.e.p(target as com.applovin.impl.adview.activity.b.e)
            3 -> com.applovin.impl.adview.activity.b.f.u(target as com.applovin.impl.adview.activity.b.f)
            4 -> MaxFullscreenAdImpl.k(target as MaxFullscreenAdImpl)
            5 -> (target as b_2).showMediationDebugger()
            6 -> com.applovin.impl.sdk.a.g.i(target as com.applovin.impl.sdk.a.g)
            7 -> com.applovin.impl.sdk.d.g.a(target as com.applovin.impl.sdk.d.g)
            8 -> (target as com.applovin.impl.adview.d).stopLoading()
            9 -> com.applovin.impl.sdk.utils.u.e(target as com.applovin.impl.sdk.utils.u.a)
            10 -> {
                (target as HlsSampleStreamWrapper.Callback).onPrepared()
            }
            11 -> b.b.b(target as b.b)
            12 -> UnityAdsImplementation.a(target as IUnityAdsTokenListener)
            13 -> MRAIDPresenter.d(target as MRAIDPresenter)
            14 -> (target as InterstitialAdManager).loadIronSourceAd()
            15 -> WriteReviewButton.showPressFeedback(target as WriteReviewButton)
            else -> {
                (target as DetailFragment).getDetailViewModel().preferences.sharedPreferences
                    .edit().putBoolean("should_show_rate_app", true).apply()
            }
        }
    }
}
