package unnamed

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ComputableLiveData
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.google.firebase.messaging.FirebaseMessaging
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.vungle.ads.BannerAd
import com.vungle.ads.`BannerAd$adPlayCallback$1`
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.`BaseFullscreenAd$play$1`
import com.vungle.ads.NativeAd
import com.vungle.ads.`NativeAd$adPlayCallback$1`
import com.vungle.ads.internal.omsdk.OMInjector
import com.prirafen.mainapp.main.MainActivity

/**
 * Runs one fixed action on target, chosen by type. Target must be the class that type casts to, or
 * a ClassCastException is thrown.
 */
public class TaskRunner(target: Any, type: Int) : Runnable {
    val target = target;
    val type = type;
    override fun run() {
        // Types 0 to 15 are listed. Any other value treats target as MainActivity.
        when (this.type) {
            0 -> (this.target as ComponentActivity).invalidateMenu()
            1 -> ComputableLiveData.b(this.target as ComputableLiveData)
            2 -> MaxAdViewImpl.h(this.target as MaxAdViewImpl)
            3 -> com.applovin.impl.mediation.d.e.l(this.target as com.applovin.impl.mediation.d.e);
            4 -> (this.target as com.applovin.impl.mediation.debugger.ui.b.b).notifyDataSetChanged()
            5 -> com.applovin.impl.sdk.a.b.d(this.target as com.applovin.impl.sdk.a.b);
            6 -> com.applovin.impl.sdk.a.g.h(this.target as com.applovin.impl.sdk.a.g);
            7 -> com.applovin.impl.sdk.ae.d(this.target as com.applovin.impl.sdk.ae);
            8 -> com.applovin.impl.sdk.utils.j.a(this.target as Context)
            9 -> TestSuiteActivity.c(this.target as TestSuiteActivity)
            10 -> LoadOperationState.a(this.target as LoadOperationState)
            11 -> `BannerAd$adPlayCallback$1`.a(this.target as BannerAd)
            12 -> `BaseFullscreenAd$play$1`.f(this.target as BaseFullscreenAd)
            13 -> `NativeAd$adPlayCallback$1`.f(this.target as NativeAd)
            14 -> OMInjector.a(this.target as OMInjector)
            15 -> (this.target as InterstitialAdManager).loadApplovinAd()
            else -> {
                val mainActivity = this.target as MainActivity
                val topic = mainActivity.pendingCategoryTopic
                // Stops when no pending topic is set or it is blank.
                if (topic == null || topic.isBlank()) return
                FirebaseMessaging.c().h("category-" + mainActivity.pendingCategoryTopic)
                // The pending topic is removed from the remaining list. Once the list is empty,
                // pending is cleared and a done flag is saved to preferences.
                val topics = mainActivity.categoryTopics
                topics.remove(mainActivity.pendingCategoryTopic)
                if (topics.isEmpty()) {
                    mainActivity.pendingCategoryTopic = null
                    mainActivity.getViewModel().localDataManager.sp.edit().putBoolean("user_subscribe_category_topics_done", true).apply()
                }
                // subscribeCategoryTopics runs again whether or not topics remain.
                mainActivity.subscribeCategoryTopics()
            }
        }
    }
}
