/*
 * Runs one of three deferred tasks on the target object, chosen by taskType. Type 5 quits a
 * HandlerThread, type 10 reprocesses a MainActivity's current intent, and any other value sets a
 * PlayerActivity preference flag. The target must match the type, or the cast throws.
 */
package unnamed

import android.os.HandlerThread
import androidx.core.widget.ContentLoadingProgressBar
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.player.PlayerActivity

class SwitchRunnable(@JvmField val target: Any, @JvmField val taskType: Int) : Runnable {

    override fun run() {
        when (taskType) {
            5 -> (target as HandlerThread).quit()

            10 -> {
                val activity = target as MainActivity
                // Skips handling if the activity is finishing or destroyed by the time this runs.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.handleIntent(activity.intent)
                }
            }
            else -> {
                val playerActivity = target as PlayerActivity
                // apply() writes the flag asynchronously.
                playerActivity.viewModelLazy.value.appPreferences.preferences.edit().putBoolean("should_show_rate_app", true).apply()
            }
        }
    }

}
