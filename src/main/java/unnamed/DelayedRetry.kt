/*
 * A Runnable that calls fetchAdConfig on the activity's view model when it runs, keeping a
 * reference to the activity until then.
 */
package unnamed

import com.prirafen.mainapp.main.MainActivity

/**
 * Posted 30 s after the ad config failed to load: requests it again.
 */
class DelayedRetry(private val activity: MainActivity, val kind: Int) : Runnable {
    override fun run() {
        activity.viewModel.fetchAdConfig()
    }
}
