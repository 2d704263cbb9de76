package unnamed

import android.database.Cursor
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCallerKt
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.vungle.ads.BannerAd
import com.vungle.ads.BannerView
import com.vungle.ads.internal.ImpressionTracker
import com.prirafen.R
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.download.DownloadListFragment
import java.util.concurrent.ExecutorService
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

// Shared callback; `kind` picks the activity-result handler.
class ListenerBridge(val target: Any, val kind: Int) : ActivityResultCallback<Any?>,
    QueryHelper.ResultListener,
    BinarySearchSeeker.SeekTimestampConverter,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    Continuation<Any?, Any?>,
    ImpressionTracker.ImpressionListener,
    CastStateListener, EventListener.Factory {

    /**
     * Each override casts target to the type it expects, so a ListenerBridge built with a
     * different target type throws ClassCastException.
     */
    override fun apply(arg1: Any?): Any? {
        val helper = target as QueryHelper
        val cursor = arg1 as Cursor
        val defaults = QueryHelper.DEFAULT
        // Every row is recorded as MESSAGE_TOO_OLD, with the int from column 0 and the string from
        // column 1. An empty cursor records nothing.
        while (cursor.moveToNext()) {
            val res = cursor.getInt(0)
            val message = cursor.getString(1)
            val reason = DroppedEvents.Reason.MESSAGE_TOO_OLD
            helper.recordDroppedEvents(res, reason, message)
        }
        return null
    }

    override fun create(call: Call): EventListener {
        return Util.b(target as EventListener, call)
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }

    override fun onCastStateChanged(state: Int) {
        val state2 = MainActivity.DEFAULT_INDEX
        (target as MainActivity).viewModel
    }

    override fun onImpression(view: View) {
        BannerAd.e(target as BannerView, view)
    }

    /**
     * Forwards the task's outcome to the completion source. The trySet calls leave an already
     * completed source unchanged.
     */
    override fun then(task: Task<Any?>): Any? {
        val taskCompletionSource = target as TaskCompletionSource<Any?>
        val executor: ExecutorService = WorkerPool.executor
        if (task.isSuccessful) {
            taskCompletionSource.trySetResult(task.result)
        } else {
            taskCompletionSource.trySetException(task.exception!!)
        }
        return null
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        // Maps a time in microseconds to a FLAC sample number, which the binary search seeks on.
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    override fun onActivityResult(res: Any?) {
        // With kind 0, target is a result callback. Any other kind expects a DownloadListFragment.
        when (kind) {
            0 -> {
                val cb = target as (Any?) -> Unit
                ActivityResultCallerKt.a(res, cb)
            }
            else -> {
                val frag = target as DownloadListFragment
                val result = res as ActivityResult
                val flags = DownloadListFragment.FLAGS
                // The cached video leaves the fragment list and the adapter only when the result
                // is RESULT_OK. Any other result just shows a toast.
                if (result.resultCode == android.app.Activity.RESULT_OK) {
                    val cached = frag.cachedVideo
                    if (cached != null) {
                        frag.videoList.remove(cached)
                        val adapter = frag.videoAdapter
                        if (adapter != null) {
                            adapter.items.remove(cached)
                            adapter.notifyDataSetChanged()
                        }
                        // Cleared so a later result cannot remove the same video again.
                        frag.cachedVideo = null
                    }
                } else {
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
