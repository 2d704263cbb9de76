/*
 * Carries out the choice made in the cast menu for the player's current item. It closes the
 * dialog, then either resumes local playback or loads, inserts or appends the item on the remote
 * cast queue. The shared CastQueueManager picks the path: a pending reload with a non-empty queue
 * rebuilds the whole queue, an empty queue loads only this item, and otherwise the item is placed
 * relative to the one now playing. Casting now ends by opening the expanded controls and closing
 * the player.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.widget.Toast
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.prirafen.R
import com.prirafen.mainapp.cast.ExpandedControlsActivity
import com.prirafen.mainapp.main.player.PlayerActivity
import org.json.JSONObject

class CastActionHandler(
    private val dialog: Dialog,
    private val activity: PlayerActivity,
    private val mediaClient: RemoteMediaClient
) : CastActionMenu.CastActionListener {

    override fun onCastAction(castAction: CastAction) {
        dialog.dismiss()

        // Playing on the phone only sets playbackMode to 1 and resumes the local player, so
        // nothing is sent to the cast device.
        if (castAction == CastAction.PLAY_ON_PHONE) {
            activity.playbackMode = 1
            activity.player?.playWhenReady = true
            return
        }

        val queueManager = CastQueueManager.getInstance(activity)

        // Preload time is in seconds, so the item starts buffering 20 seconds before the previous
        // item ends.
        val mediaItem = MediaQueueItem.Builder(activity.buildMediaInfo())
            .setAutoplay(true)
            .setPreloadTime(20.0)
            .build()

        val mediaItems = mutableListOf(mediaItem)

        val queue = queueManager.queue

        if (queueManager.needsReload && queueManager.queueSize > 0) {
            when (castAction) {
                CastAction.CAST_NOW, CastAction.ADD_TO_QUEUE -> {
                    val mediaQueueItems = if (queue.isNullOrEmpty()) {
                        mutableListOf(mediaItem)
                    } else {
                        // Copies of the stored queue items have their item ids cleared before the
                        // reload, and the new item is added last.
                        val items = queue.map {
                            MediaQueueItem.Builder(it).clearItemId().build()
                        }.toMutableList()
                        items.add(mediaItem)
                        items
                    }

                    // The start index is queueSize, so with 3 items in the manager and 3 copied
                    // items, playback starts at index 3, which is the new item.
                    mediaClient.queueLoad(
                        mediaQueueItems.toTypedArray(),
                        queueManager.queueSize,
                        0,
                        JSONObject()
                    )
                }

                else -> return
            }
        } else if (queueManager.queueSize == 0) {
            // With an empty queue the item is loaded on its own and starts at index 0.
            mediaClient.queueLoad(
                mediaItems.toTypedArray(),
                0,
                0,
                JSONObject()
            )
        } else {
            // If there is no current item, CAST_NOW and ADD_NEXT leave the remote queue unchanged.
            val currentItemId = queueManager.currentItem?.itemId
            var message: String? = null

            when (castAction) {
                CastAction.CAST_NOW -> {
                    if (currentItemId != null) {
                        mediaClient.queueInsertAndPlayItem(mediaItem, currentItemId, JSONObject())
                    }
                }

                CastAction.ADD_NEXT -> {
                    if (currentItemId != null) {
                        val currentItemIndex = queueManager.indexOfItem(currentItemId)

                        // If the current item is last, the new item is appended. Otherwise it is
                        // inserted before the item that follows the current one, so it plays next.
                        if (currentItemIndex == queueManager.queueSize - 1) {
                            mediaClient.queueAppendItem(mediaItem, JSONObject())
                        } else {
                            val nextItemId = queue?.getOrNull(currentItemIndex + 1)?.itemId
                            nextItemId?.let {
                                mediaClient.queueInsertItems(mediaItems.toTypedArray(), it, JSONObject())
                            }
                        }
                        message = activity.getString(R.string.message_add_to_next)
                    }
                }

                CastAction.ADD_TO_QUEUE -> {
                    mediaClient.queueAppendItem(mediaItem, JSONObject())
                    message = activity.getString(R.string.message_add_to_queue)
                }

                else -> return
            }

            // Only ADD_NEXT and ADD_TO_QUEUE set a message, so CAST_NOW never shows a toast.
            if (!message.isNullOrBlank())
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }

        // Reached by CAST_NOW on each path that does not return early.
        if (castAction == CastAction.CAST_NOW) {
            activity.startActivity(Intent(activity, ExpandedControlsActivity::class.java))
            activity.finish()
        }
    }

}
