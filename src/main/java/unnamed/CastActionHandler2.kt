/*
 * Turns a cast-menu choice into either local playback or a change to the Cast receiver's queue.
 * One handler method dismisses the dialog, builds a queue item from the detail fragment's media,
 * and picks a queue operation based on the queue manager's reload flag, its size and the current
 * item. It then may show a toast and open the expanded controls.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.widget.Toast
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.prirafen.R
import com.prirafen.mainapp.cast.ExpandedControlsActivity
import com.prirafen.mainapp.main.detail.DetailFragment
import org.json.JSONObject

class CastActionHandler2(
    val dialog: Dialog,
    val fragment: DetailFragment,
    val remoteMediaClient: RemoteMediaClient
) : CastActionMenu.CastActionListener {

    /**
     * Every choice dismisses the dialog first, including the branches that later return without
     * doing anything.
     */
    override fun onCastAction(castAction: CastAction) {
        dialog.dismiss()

        if (castAction == CastAction.PLAY_ON_PHONE) {
            // Resumes the local player instead of touching the Cast queue.
            fragment.playbackState = 1
            fragment.exoPlayer?.playWhenReady = true
            return
        }

        val queueManager = CastQueueManager.getInstance(fragment.requireContext())
        val mediaInfo = fragment.buildMediaInfo()
        // The new item autoplays and may preload 20 seconds before the previous item ends.
        val mediaQueueItem = MediaQueueItem.Builder(mediaInfo)
            .setAutoplay(true)
            .setPreloadTime(20.0)
            .build()
        val mediaQueueItems = mutableListOf(mediaQueueItem)
        val queueItems = queueManager.queue
        var message: String? = null

        // Action ordinals: 0 plays the item now, 1 plays it next, 2 appends it to the queue
        if (queueManager.needsReload && queueManager.queueSize > 0) {
            when (castAction.ordinal) {
                0, 2 -> {
                    val updatedQueue = if (queueItems.isNullOrEmpty()) {
                        listOf(mediaQueueItem)
                    } else {
                        // Each existing item's ID is cleared before the reload so that the
                        // receiver assigns new IDs; the new item goes at the end.
                        queueItems.map { queueItem ->
                            MediaQueueItem.Builder(queueItem).clearItemId().build()
                        } + mediaQueueItem
                    }

                    // The start index is queueSize. For example, if the list holds 3 existing
                    // items, playback starts at index 3, which is the appended item.
                    remoteMediaClient.queueLoad(
                        updatedQueue.toTypedArray(),
                        queueManager.queueSize,
                        MediaStatus.REPEAT_MODE_REPEAT_OFF,
                        JSONObject()
                    )
                }
                else -> return
            }
        } else if (queueManager.queueSize == 0) {
            // With an empty queue, every action just loads the single item from index 0, and no
            // toast is shown.
            remoteMediaClient.queueLoad(
                mediaQueueItems.toTypedArray(),
                0,
                MediaStatus.REPEAT_MODE_REPEAT_OFF,
                JSONObject()
            )
        } else {
            val currentItemId = queueManager.currentItem?.itemId

            when (castAction.ordinal) {
                0 -> if (currentItemId != null) {
                    // Inserts the item before the current item and starts playing it.
                    remoteMediaClient.queueInsertAndPlayItem(
                        mediaQueueItem,
                        currentItemId,
                        JSONObject()
                    )
                }
                1 -> if (currentItemId != null) {
                    val index = queueManager.indexOfItem(currentItemId)
                    // If the current item is last (for example index 4 when queueSize is 5), there
                    // is no following item, so the new one is appended.
                    if (index == queueManager.queueSize - 1) {
                        remoteMediaClient.queueAppendItem(mediaQueueItem, JSONObject())
                    } else {
                        // Otherwise the item is inserted before the next item's ID, which places
                        // it right after the current one.
                        val nextItemId = queueItems!!.getOrNull(index + 1)?.itemId
                        if (nextItemId != null) {
                            remoteMediaClient.queueInsertItems(
                                mediaQueueItems.toTypedArray(),
                                nextItemId,
                                JSONObject()
                            )
                        }
                    }
                    message = fragment.getString(R.string.message_add_to_next)
                }
                2 -> {
                    remoteMediaClient.queueAppendItem(mediaQueueItem, JSONObject())
                    message = fragment.getString(R.string.message_add_to_queue)
                }
                else -> return
            }
        }

        // Only the play-next and append actions in the non-empty branch set a message, so only
        // they show a toast.
        if (!message.isNullOrBlank()) {
            Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
        }

        // Navigate user to Expanded controller if we have just started playing
        if (castAction == CastAction.CAST_NOW) {
            fragment.startActivity(Intent(fragment.context, ExpandedControlsActivity::class.java))
        }
    }
}
