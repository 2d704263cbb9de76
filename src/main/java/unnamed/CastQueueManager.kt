/*
 * Keeps a local copy of the current Cast session's media queue and the item now playing, held as
 * one process-wide instance. Construction registers a session listener and tries a first load; a
 * session start or resume reloads the copy, and a session end clears it and marks it for reload.
 * loadQueue also registers a media callback, whose status and queue updates replace the copy from
 * the latest media status. needsReload stays true until a load copies a non-empty queue, and
 * becomes true again when the session ends or an update reports an empty queue.
 */
package unnamed

import android.content.Context
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class CastQueueManager private constructor(private val context: Context) {

    private val castContext: CastContext = CastContext.getSharedInstance(context)
    /**
     * Replaced as a whole on each load or update, never merged with earlier items.
     */
    val queue = mutableListOf<MediaQueueItem>()
    /**
     * Starts true, and only loadQueue sets it false, after it has copied a non-empty queue.
     */
    var needsReload = true

    private val mediaCallback = MediaCallback()

    /**
     * Looked up by the status's current item id, so it is null when that id matches no item in the
     * status.
     */
    var currentItem: MediaQueueItem? = null


    val queueSize: Int
        get() = queue.size
    
    /**
     * Linear scan that returns the position of the first item with the given itemId, or -1 if none
     * matches; for example, itemIds [5, 9, 12] and itemId 9 give 1.
     */
    fun indexOfItem(itemId: Int): Int {
        queue.forEachIndexed { idx, item ->
            if (item.itemId == itemId) {
                return idx
            }
        }
        return -1
    }

    val remoteMediaClient: RemoteMediaClient?
        get() {
            // Read again on every access, so it yields null whenever there is no current session
            // or the session has no client.
            return castContext.sessionManager?.currentCastSession?.remoteMediaClient
        }


    private val sessionListener = object : SessionManagerListener<CastSession> {

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            loadQueue()
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            loadQueue()
        }

        // Resets all local state so that the next session start or resume loads the queue from
        // scratch.
        override fun onSessionEnded(session: CastSession, error: Int) {
            queue.clear()
            needsReload = true
            currentItem = null
        }

        override fun onSessionEnding(session: CastSession) {
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
        }

        override fun onSessionStarting(session: CastSession) {
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
        }

        override fun onSessionSuspended(session: CastSession, reason: Int) {
        }
    }

    init {

        // The listener is registered before the first load, so a session that starts later still
        // triggers loadQueue.
        castContext.sessionManager?.apply {
            addSessionManagerListener(sessionListener, CastSession::class.java)
        }

        // Covers a session that is already running when the instance is created.
        loadQueue()
    }


    /**
     * Any early return (no client, no status, or a null or empty item list) leaves queue,
     * currentItem and needsReload unchanged.
     */
    fun loadQueue() {

        val client = remoteMediaClient
            ?: return

        // The callback is registered before the status checks, so later updates still arrive when
        // the first status has no queue yet.
        client.registerCallback(mediaCallback)

        val status = client.mediaStatus
            ?: return

        val items = status.queueItems
            ?: return

        if (items.isEmpty())
            return

        queue.clear()
        queue.addAll(items)

        status.queueRepeatMode

        currentItem = status.getQueueItemById(status.currentItemId)

        status.getQueueItemById(status.preloadedItemId)

        needsReload = false
    }
    

    inner class MediaCallback: RemoteMediaClient.Callback() {

        override fun onStatusUpdated() {

            updateFromStatus()
        }

        override fun onPreloadStatusUpdated() {

            val client = remoteMediaClient
                ?: return

            val status = client.mediaStatus
                ?: return

            status.getQueueItemById(status.preloadedItemId)

        }

        override fun onQueueStatusUpdated() {

            updateFromStatus()
        }

        private fun updateFromStatus() {

            val client = remoteMediaClient
                ?: return

            val status = client.mediaStatus
                ?: return

            status.queueRepeatMode

            currentItem = status.getQueueItemById(status.currentItemId)

            val items = status.queueItems

            // The copy is cleared before the null check, so a status with no queue items leaves
            // the queue empty and needsReload unchanged, while an empty list also sets
            // needsReload.
            queue.clear()

            if (items == null) {
                return
            }

            if (items.isEmpty()) {

                needsReload = true
                return
            }

            queue.addAll(items)

        }
    }


    companion object {

        /**
         * Guarded by LOCK; the context passed to the first getInstance call is the one kept for
         * the life of the process.
         */
        private var INSTANCE: CastQueueManager? = null
        private val LOCK = Any()

        fun getInstance(context: Context): CastQueueManager {
            return synchronized(LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = CastQueueManager(context)
                }
                INSTANCE!!
            }
        }
    }
}
