/*
 * Serves one object in two callback roles, casting target to a different type in each. As an
 * activity-result callback, kind 3 treats target as a DownloadListFragment and the result as a Uri
 * to play. Any other kind treats target as a HomeFragment and may launch the notification
 * permission request again. As an RxJava source, subscribe ignores kind, treats target as
 * AppDatabase2 and emits the search history once.
 */
package unnamed

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.google.firebase.analytics.FirebaseAnalytics
import com.prirafen.base.datahandling.Result
import com.prirafen.mainapp.main.download.DownloadListFragment
import com.prirafen.mainapp.main.home.HomeFragment
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class CallbackAdapter(private val target: Any?, private val kind: Int) :
    ObservableOnSubscribe<Any>,
    ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            // A null Uri does nothing. Otherwise the selected video is cleared and the Uri is kept
            // for playback.
            3 -> {
                val fragment = target as DownloadListFragment
                val uri = result as Uri?
                if (uri != null) {
                    FirebaseAnalytics.getInstance(fragment.requireContext())
                        .logEvent("downloaded_play_movie_in_browse", null)
                    fragment.selectedVideo = null
                    fragment.pendingUri = uri
                    // Playback starts now only when mainActivity reports resumed; otherwise
                    // playOnResume defers it.
                    val isActivityResumed = fragment.mainActivity?.isResumed == true
                    if (isActivityResumed) fragment.playSelected()
                    else fragment.playOnResume = true
                }
            }
            else -> {
                val fragment = target as HomeFragment
                val permission = "android.permission.POST_NOTIFICATIONS"
                val sdkInt = Build.VERSION.SDK_INT
                // Below API 33 (TIRAMISU) the permission counts as granted, so nothing is launched
                // on older devices.
                val granted = sdkInt < Build.VERSION_CODES.TIRAMISU ||
                    ContextCompat.checkSelfPermission(fragment.requireContext(), permission) ==
                    PackageManager.PERMISSION_GRANTED
                // Ask again only while still denied and a rationale should be shown
                if (!granted &&
                    (sdkInt >= Build.VERSION_CODES.TIRAMISU && fragment.shouldShowRequestPermissionRationale(permission)) &&
                    (sdkInt >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(fragment.requireContext(), permission) !=
                        PackageManager.PERMISSION_GRANTED)
                ) {
                    fragment.notificationPermissionLauncher.launch(arrayOf(permission))
                }
            }
        }
    }

    override fun subscribe(observer: ObservableEmitter<Any>) {
        val database = target as AppDatabase2
        try {
            // Emits a single Result that wraps the DAO list with a null second argument, then
            // completes. Any throw from the DAO goes to onError instead.
            val result = Result(database.searchHistoryDao.getAll(), null)
            observer.onNext(result)
            observer.onComplete()
        } catch (t: Throwable) {
            observer.onError(t)
        }
    }
}
