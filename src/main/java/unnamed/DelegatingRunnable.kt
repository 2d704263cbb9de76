/*
 * Runs one of five actions on target, chosen by caseId when the runnable executes. target is cast
 * to the type each case needs, so pairing an id with the wrong object throws ClassCastException.
 * Any id other than 13 to 16 treats target as a HomeFragment.
 */
package unnamed

import android.content.Context
import androidx.profileinstaller.ProfileInstallerInitializer
import com.prirafen.base.api.model.UserVerifyStatus
import com.prirafen.base.datahandling.retrofitResponseToResult
import com.prirafen.base.ui.WriteReviewButton
import com.prirafen.mainapp.main.detail.DetailFragment
import com.prirafen.mainapp.main.download.DownloadListFragment
import com.prirafen.mainapp.main.home.HomeFragment

// Runs on [target] the action selected by [caseId]
class DelegatingRunnable(
    @JvmField val target: Any,
    @JvmField val caseId: Int
): Runnable {
    override fun run() {
        when(caseId) {
            13 -> {
                val adManager = target as InterstitialAdManager
                // This acts only after a failed show. The flag is cleared before reloading, so a
                // repeated run does nothing until it is set again; the listener is then told the
                // ad closed.
                if (!adManager.ironSourceShowFailed) return
                adManager.ironSourceShowFailed = false
                adManager.loadIronSourceAd()
                adManager.listener?.onAdClosed()
            }
            14 -> WriteReviewButton.runPostedAction(target as WriteReviewButton)
            15 -> {
                val fragment = target as DetailFragment
                val appPreferences = fragment.movieViewModel.appPreferences
                var count = appPreferences.preferences.getInt("number_watch_anime", 0)
                // The watch counter stops at 5: a stored 4 becomes 5, and a stored 5 stays 5.
                if (count <= 4) {
                    count++
                    appPreferences.preferences.edit().putInt("number_watch_anime", count).apply()
                }

                val viewModel = fragment.movieViewModel
                val userInfo = fragment.detailViewModel.userInfo.value
                val verified = userInfo?.verified ?: UserVerifyStatus.NOT_VERIFY.status
                if (verified == UserVerifyStatus.VERIFIED.status) return
                // apply updates the in-memory preferences at once, so this reads the value just
                // written. The first run (0 to 1) sends nothing, and the second (1 to 2) starts
                // the verify request unless the user is verified; its subscription joins the view
                // model's disposables.
                if (viewModel.appPreferences.preferences.getInt("number_watch_anime", 0) >= 2) {
                    val remote = viewModel.movieRepository.movieRemoteDataSource
                    val observable = remote.movieApi.verifyUser().retrofitResponseToResult()
                    SchedulerUtils.observeOnMainThread(
                        SchedulerUtils.applySchedulers(remote.schedulers, observable),
                        "movieApi.verifyUser()\n  \u2026lers.androidMainThread())"
                    ).subscribeWith(viewModel.UserVerifyObserver()).let { viewModel.disposables.add(it) }
                }
            }
            16 -> {
                val fragment = target as DownloadListFragment
                if (fragment.hasStoragePermission()) {
                    fragment.loadLocalVideos()
                } else {
                    fragment.requestStoragePermissions()
                }
            }
            else -> {
                (target as HomeFragment).let {
                    // While hidden, the runnable is posted again after 60000 ms instead of
                    // applying categories; when visible, a null categories value does nothing.
                    if (it.isHidden) {
                        it.handler.postDelayed(it.runnable, 60000L)
                    } else {
                        it.homeViewModel.favoriteCategories.value?.let {
                            categories -> (target as HomeFragment).applyCategories(categories)
                        }

                    }
                }
            }
        }
    }
}
