/*
 * Serves as both an activity-result callback and a Cast state listener for an untyped target. On
 * RESULT_OK, it removes the fragment's cachedVideo from its video list and its adapter, then
 * clears it. Any other result code shows a long toast with the delete-failure notice. The Cast
 * callback only casts the target to MainActivity and reads its viewModel, ignoring the state
 * value.
 */
package unnamed

import android.database.Cursor
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.prirafen.R
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.download.DownloadListFragment
import java.util.concurrent.ExecutorService
import okhttp3.Call
import okhttp3.EventListener

// Shared callback; `kind` picks the activity-result handler.
class ListenerBridge(val target: Any, val kind: Int) : ActivityResultCallback<Any?>,
    CastStateListener {

    /**
     * Throws ClassCastException if the target is not a MainActivity.
     */
    override fun onCastStateChanged(state: Int) {
        (target as MainActivity).viewModel
    }


    override fun onActivityResult(res: Any?) {
        // Every kind expects a DownloadListFragment.
        when (kind) {
            else -> {
                // Both casts throw ClassCastException if the target or result has another type.
                val frag = target as DownloadListFragment
                val result = res as ActivityResult
                if (result.resultCode == android.app.Activity.RESULT_OK) {
                    // If no video is cached, a successful result changes nothing.
                    val cached = frag.cachedVideo
                    if (cached != null) {
                        frag.videoList.remove(cached)
                        val adapter = frag.videoAdapter
                        if (adapter != null) {
                            // notifyDataSetChanged redraws the whole list rather than only the
                            // removed row.
                            adapter.items.remove(cached)
                            adapter.notifyDataSetChanged()
                        }
                        // Clearing it means a later successful result finds nothing and cannot
                        // remove the same video twice.
                        frag.cachedVideo = null
                    }
                } else {
                    // The failure branch leaves cachedVideo set.
                    Toast.makeText(
                        frag.context,
                        frag.getString(R.string.delete_media_fail_notice),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
