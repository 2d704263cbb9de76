/*
 * Runs one deferred action chosen by type, casting target to the class that action needs. A
 * mismatched target throws a ClassCastException. The default branch subscribes to one pending
 * category topic through Firebase Messaging and removes it from the activity's pending list. Once
 * the list is empty, it clears the pending topic and records completion in preferences. It then
 * calls subscribeCategoryTopics again, so the chain continues one topic per run.
 */
package unnamed

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ComputableLiveData
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.google.firebase.messaging.FirebaseMessaging
import com.prirafen.mainapp.main.MainActivity

public class TaskRunner(target: Any, type: Int) : Runnable {
    val target = target;
    val type = type;
    override fun run() {
        // Types 0 and 15 are listed. Any other value treats target as MainActivity.
        when (this.type) {
            0 -> (this.target as ComponentActivity).invalidateMenu()
            15 -> (this.target as InterstitialAdManager).loadApplovinAd()
            else -> {
                val mainActivity = this.target as MainActivity
                val topic = mainActivity.pendingCategoryTopic
                // A null or blank pending topic ends the run with no subscription and without
                // re-entering subscribeCategoryTopics.
                if (topic == null || topic.isBlank()) return
                // The topic name is the pending topic prefixed with "category-", so "drama"
                // subscribes to "category-drama".
                FirebaseMessaging.getInstance().subscribeToTopic("category-" + mainActivity.pendingCategoryTopic)
                val topics = mainActivity.categoryTopics
                topics.remove(mainActivity.pendingCategoryTopic)
                if (topics.isEmpty()) {
                    mainActivity.pendingCategoryTopic = null
                    // The flag is saved only after the last topic is removed.
                    mainActivity.viewModel.localDataManager.preferences.edit().putBoolean("user_subscribe_category_topics_done", true).apply()
                }
                mainActivity.subscribeCategoryTopics()
            }
        }
    }
}
