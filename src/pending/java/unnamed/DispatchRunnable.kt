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
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.vungle.ads.BannerAd
import com.vungle.ads.`BannerAd$adPlayCallback$1`
import com.vungle.ads.internal.presenter.MRAIDPresenter
import com.prirafen.base.ui.WriteReviewButton

/**
 * Runs one of several deferred actions on [target], selected by [opcode].
 */
class DispatchRunnable(val target: Any, val opcode: Int) : Runnable {
    /**
     * Opcodes 0 to 18 pick fixed actions; any other value, negatives included, runs the
     * WriteReviewButton feedback.
     */
    override fun run() {
        when (opcode) {
            // Each case casts target, so a target of the wrong type for its opcode throws
            // ClassCastException.
            0 -> ComponentDialog.a(target as ComponentDialog)
            1 -> ActivityCompat.a(target as Activity)
            2 -> ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)
            3 -> ProfileInstallerInitializer.b(target as Context)
            4 -> com.applovin.exoplayer2.a.a.o(target as com.applovin.exoplayer2.a.a)
            5 -> com.applovin.exoplayer2.ui.d.a(target as com.applovin.exoplayer2.ui.d)
            6 -> com.applovin.impl.adview.activity.b.a.j(target as com.applovin.impl.adview.activity.b.a)
            7 -> com.applovin.impl.adview.activity.b.e.o(target as com.applovin.impl.adview.activity.b.e)
            8 -> com.applovin.impl.adview.activity.b.f.k(target as com.applovin.impl.adview.activity.b.f)
            9 -> com.applovin.impl.sdk.a.g.n(target as com.applovin.impl.sdk.a.g)
            // Commit writes synchronously on the running thread, and its boolean result is
            // dropped.
            10 -> (target as SharedPreferences.Editor).commit()
            11 -> com.applovin.impl.sdk.utils.u.h(target as com.applovin.impl.sdk.utils.u.a)
            12 -> MaxAdPlacer.b(target as MaxAdPlacer)
            13 -> DefaultAnalyticsCollector.f(target as DefaultAnalyticsCollector)
            14 -> SsMediaSource.a(target as SsMediaSource)
            15 -> LevelPlayNativeAd.d(target as LevelPlayNativeAd)
            16 -> `BannerAd$adPlayCallback$1`.c(target as BannerAd)
            17 -> MRAIDPresenter.e(target as MRAIDPresenter)
            18 -> {
                (target as InterstitialAdManager).apply {
                    // AdLoading is cleared first, so running this action again does nothing until
                    // the flag is set again. Then a fresh AppLovin ad is requested and the
                    // listener hears the close.
                    if (adLoading) {
                        adLoading = false
                        loadApplovinAd()
                        listener?.onAdClosed()
                    }
                }
            }
            else -> WriteReviewButton.showPressFeedback(target as WriteReviewButton)
        }
    }
}
