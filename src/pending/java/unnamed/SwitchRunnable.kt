package unnamed

import android.os.HandlerThread
import androidx.core.widget.ContentLoadingProgressBar
import com.applovin.impl.a.a.a_2
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.`BaseFullscreenAd$play$1`
import com.vungle.ads.internal.presenter.MRAIDPresenter
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.player.PlayerActivity

/**
 * taskType picks the action run performs on target. Target must have that branch's type, or the
 * cast throws. Any value outside 0..10 takes the PlayerActivity branch.
 */
class SwitchRunnable(@JvmField val target: Any, @JvmField val taskType: Int) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> ContentLoadingProgressBar.c(target as ContentLoadingProgressBar)
            1 -> a_2.g(target as a_2)
            2 -> com.applovin.impl.adview.activity.b.g.k(target as com.applovin.impl.adview.activity.b.g)
            3 -> com.applovin.impl.sdk.utils.u.g(target as com.applovin.impl.sdk.utils.u.a)
            4 -> DashMediaSource.b(target as DashMediaSource)
            5 -> (target as HandlerThread).quit()
            6 -> com.ironsource.mediationsdk.testSuite.e.b.c(target as com.ironsource.mediationsdk.testSuite.c.a)
            7 -> ShowOperationState.c(target as ShowOperationState)
            8 -> `BaseFullscreenAd$play$1`.b(target as BaseFullscreenAd)
            9 -> MRAIDPresenter.c(target as MRAIDPresenter)

            10 -> {
                val activity = target as MainActivity
                // The runnable may run after the activity is finishing or destroyed; intent
                // handling is skipped then.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.handleIntent(activity.intent)
                }
            }
            else -> {
                val playerActivity = target as PlayerActivity
                // apply() writes the flag asynchronously, so a read made right after may not see
                // it yet.
                playerActivity.viewModelLazy.value.localStorage.dataStore.edit().putBoolean("should_show_rate_app", true).apply()
            }
        }
    }

}
