/*
 * Runnable that picks its work by kind. Kind 14 loads an ad on an InterstitialAdManager target;
 * any other kind treats the target as MainActivity and subscribes one pending movie topic. A
 * target of the wrong type fails the cast with ClassCastException.
 */
package unnamed

import androidx.core.widget.ContentLoadingProgressBar
import com.google.firebase.messaging.FirebaseMessaging
import com.prirafen.mainapp.main.MainActivity

class TaskRunnable(
val target: Any,
val kind: Int
) : Runnable {
	override fun run() {
		when (kind) {
			    14 -> (target as InterstitialAdManager).loadIronSourceAd()
			else -> { val activity = target as MainActivity
                    // Nothing happens when no topic is pending; subscribeMovieTopics runs only
                    // after a topic was handled.
                    if (activity.pendingMovieTopic!= null) {
                        // A topic of 12 is subscribed as "movie-12".
                        FirebaseMessaging.getInstance().subscribeToTopic("movie-" + activity.pendingMovieTopic)
                        activity.viewModel.appPreferences.preferences.edit().putInt("user_subscribe_running_movie_topic",
                            activity.pendingMovieTopic ?: 0
                        ).apply()
                        val rMovieTopic=activity.pendingMovieTopic
                        // Removes the handled topic. Once the list is empty, the pending topic and
                        // the running preference are reset to 0 and the done flag is saved.
                        activity.movieTopics.remove(rMovieTopic)
                        if (activity.movieTopics.isEmpty()){
                            activity.pendingMovieTopic=null
                            activity.viewModel.appPreferences.preferences.edit().putInt("user_subscribe_running_movie_topic",0).apply()
                            activity.viewModel.appPreferences.preferences.edit().putBoolean("user_subscribe_movie_topics_done",true).apply()
                        }
                        // Called on every handled topic, including the last, after the list and
                        // preferences are updated.
                        activity.subscribeMovieTopics()
                    }
        }
		}
	}
}
