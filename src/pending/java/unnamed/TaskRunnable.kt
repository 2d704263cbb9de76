package unnamed

import androidx.core.widget.ContentLoadingProgressBar
import com.google.firebase.messaging.FirebaseMessaging
import com.ironsource.mediationsdk.testSuite.a_2
import com.vungle.ads.BannerAd
import com.vungle.ads.`BannerAd$adPlayCallback$1`
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.`BaseFullscreenAd$play$1`
import com.vungle.ads.NativeAd
import com.vungle.ads.`NativeAd$adPlayCallback$1`
import com.prirafen.mainapp.main.MainActivity

/**
 * kind picks the action, and target must be the type that kind casts to, or run throws
 * ClassCastException. Any kind outside 0 to 14 treats target as MainActivity.
 */
class TaskRunnable(
val target: Any,
val kind: Int
) : Runnable {
	override fun run() {
		when (kind) {
			0 -> ContentLoadingProgressBar.d(target as ContentLoadingProgressBar)
			    1 -> com.applovin.impl.adview.activity.b.b.k(target as com.applovin.impl.adview.activity.b.b)
			    2 -> (target as com.applovin.impl.adview.activity.b.e).te()
			    3 -> com.applovin.impl.adview.activity.b.g.o(target as com.applovin.impl.adview.activity.b.g)
			    4 -> ((target as com.applovin.impl.mediation.debugger.ui.d.d).notifyDataSetChanged())
			    5 -> com.applovin.impl.sdk.a.g.m(target as com.applovin.impl.sdk.a.g)
			    6 -> com.applovin.impl.sdk.e.s.c(target as com.applovin.impl.sdk.e.s)
			    7 -> com.applovin.impl.sdk.network.f.e(target as com.applovin.impl.sdk.network.f)
			    8 -> {
                    // The work goes to the task's executor instead of running on the calling
                    // thread.
                    val self = target as WatchListSyncTask
                    self.taskExecutor.execute(MultiCallbackHandler(self, 5))
                    }
			    9 -> (target as SyncController).sync(false)
			    10 -> a_2.b(target as a_2)
			    11 -> `BannerAd$adPlayCallback$1`.f(target as BannerAd)
			    12 -> `BaseFullscreenAd$play$1`.e(target as BaseFullscreenAd)
			    13 -> `NativeAd$adPlayCallback$1`.c(target as NativeAd)
			    14 -> (target as InterstitialAdManager).loadIronSourceAd()
			else -> { val activity = target as MainActivity
                    // Handles one movie topic: saves it as running, removes it from movieTopics,
                    // then calls subscribeMovieTopics again. When the list has just emptied, the
                    // saved topic resets to 0 and the done flag is set.
                    if (activity.pendingMovieTopic!= null) {
                        FirebaseMessaging.getInstance().h("movie-" + activity.pendingMovieTopic)
                        // pendingMovieTopic is a mutable property, so it is read again here and
                        // defaults to 0.
                        activity.viewModel.appPreferences.sharedPreferences.edit().putInt("user_subscribe_running_movie_topic",
                            activity.pendingMovieTopic ?: 0
                        ).apply()
                        val rMovieTopic=activity.pendingMovieTopic
                        activity.movieTopics.remove(rMovieTopic)
                        if (activity.movieTopics.isEmpty()){
                            activity.pendingMovieTopic=null
                            activity.viewModel.appPreferences.sharedPreferences.edit().putInt("user_subscribe_running_movie_topic",0).apply()
                            activity.viewModel.appPreferences.sharedPreferences.edit().putBoolean("user_subscribe_movie_topics_done",true).apply()
                        }
                        activity.subscribeMovieTopics()
                    }
        }
		}
	}
}
