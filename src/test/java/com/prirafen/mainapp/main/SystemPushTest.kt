/*
 * Drives the push, token, topic and reminder paths of the app without Firebase or a scheduler.
 * push() builds a RemoteMessage from a plain Bundle, service() creates a fresh AniMessagingService
 * through Robolectric, and each test hands the message straight to onMessageReceived. The result
 * is read from the shadow NotificationManager, from the activity's fragments and from the server's
 * store. Launching, polling and the looper clock come from the SystemTest and AppTest bases, so
 * each test starts from a launched MainActivity whose controller can later receive a
 * notification's intent.
 */
package com.prirafen.mainapp.main

import android.app.Notification
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.RemoteMessage
import com.prirafen.R
import com.prirafen.mainapp.service.AniMessagingService
import com.prirafen.mainapp.service.RemindUserService
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.FcmTokenCompleteListener

/** Jobs 6-9: pushes, the FCM token, the topic subscriptions and the come-back reminder. */
class SystemPushTest : SystemTest() {

    /**
     * Every call creates a new service instance, and create() runs its onCreate, so
     * onMessageReceived and onNewToken can be called right away.
     */
    private fun service() = Robolectric.buildService(AniMessagingService::class.java).create().get()

    /**
     * The title, body and image go in under notification keys, and push_movie_id and push_type
     * carry the routing. Every extra pair is then also written as a data key, so an "image" pair
     * is both the notification image and a data entry. Without one, data.toMap()["image"] is null
     * and the image key holds null.
     */
    private fun push(movieId: Int, type: String, title: String, body: String, vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", title)
            putString("gcm.n.body", body)
            putString("gcm.n.image", data.toMap()["image"])
            putString("push_movie_id", movieId.toString())
            putString("push_type", type)
            for ((key, value) in data) putString(key, value)
        })

    /**
     * Kotlin's toString on a null CharSequence gives "null", so a notification without text fails
     * the comparison instead of throwing.
     */
    private fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test
    fun aPushForAMovieNotOnScreenPostsANotificationThatOpensIt() {
        // No intent is given, so no detail is open and movie 4 is not on screen.
        val activity = launch()
        val image = server.baseUrl + "/media/images/starfall.png"
        service().onMessageReceived(push(4, "new_episode", "Starfall Couriers", "Episode 37 is out", "image" to image))
        // singleOrNull stays null until exactly one notification has been posted.
        val posted = waitFor { notifications.allNotifications.singleOrNull() }
        assertEquals("PriraFen Channel W", posted.channelId)
        // EXTRA_PICTURE is filled by a big-picture style, so this checks that the image from the
        // server was fetched and attached.
        assertNotNull(posted.extras.get(Notification.EXTRA_PICTURE))
        assertEquals("Episode 37 is out", posted.text())
        // a second notification keeps the first one's movie
        service().onMessageReceived(push(5, "new_episode", "Ghostlight Diner", "Episode 12 is out"))
        // Picked by its text, since the order of allNotifications is not relied on.
        val second = notifications.allNotifications.single { it.text() == "Episode 12 is out" }
        assertEquals(listOf(4, 5), listOf(posted, second).map { shadowOf(it.contentIntent).savedIntent.getIntExtra("notification_movie_id", -1) })
        // Delivering the first notification's saved intent to the running activity acts as tapping
        // it, and movie 4's detail must then open.
        controller!!.newIntent(shadowOf(posted.contentIntent).savedIntent)
        waitFor { detail(activity, 4) }
    }

    @Test
    fun commentsReachTheOpenMovieLiveAndOtherMoviesByNotification() {
        // The link opens movie 1's detail at start, so its comment list is on screen.
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://reviews.example/movie/1")))
        val comments = waitFor { detail(activity, 1) }.requireView().findViewById<RecyclerView>(R.id.rcv_comments)
        // The count of loaded comments, which must be above zero, is the base the live insert is
        // measured from.
        val before = waitFor { comments.adapter?.itemCount?.takeIf { it > 0 } }
        // The push waits until the shell has stored 1 as the open detail; the default of -10
        // matches no movie id.
        waitFor { prefs.getInt("current_detail_open_key", -10).takeIf { it == 1 } }
        val service = service()
        // A comment for the open movie adds exactly one row to its list and posts no notification.
        service.onMessageReceived(push(1, "comment_type", "Mika", "What a finale", "data_comment_id" to "9001"))
        waitFor { comments.adapter!!.itemCount.takeIf { it == before + 1 } }
        assertTrue(notifications.allNotifications.isEmpty())
        // A like for a movie that is not open posts nothing either.
        service.onMessageReceived(push(2, "like_comment_type", "Mika", "liked", "data_comment_id" to "9001"))
        assertTrue(notifications.allNotifications.isEmpty())
        // The same service instance is reused. A comment for movie 2 does post, on the comment
        // channel, with an intent targeting movie 2.
        service.onMessageReceived(push(2, "comment_type", "Mika", "Same here"))
        val posted = notifications.allNotifications.single()
        assertEquals("PriraFen Channel C", posted.channelId)
        assertEquals(2, shadowOf(posted.contentIntent).savedIntent.getIntExtra("notification_movie_id", -1))
    }

    @Test
    fun theFcmTokenReachesTheServerAtStartAndWhenItChanges() {
        signIn(1)
        val activity = launch()
        // The listener is called directly with an already completed task, as the token lookup at
        // start would complete it.
        FcmTokenCompleteListener(activity).onComplete(Tasks.forResult("token-start"))
        waitFor { server.store.users[1]?.fcmToken?.takeIf { it == "token-start" } }
        // onNewToken acts as a token rotation, and the server's copy must follow it.
        service().onNewToken("token-new")
        waitFor { server.store.users[1]?.fcmToken?.takeIf { it == "token-new" } }
    }

    @Test
    fun favouritesSubscribeTheirTopicsOneASecondUntilDone() {
        signIn(1)
        val activity = launch()
        // true.takeIf gives null until both done flags are set in the preferences.
        waitFor {
            true.takeIf {
                prefs.getBoolean("user_subscribe_movie_topics_done", false) &&
                    prefs.getBoolean("user_subscribe_category_topics_done", false)
            }
        }
        assertTrue(activity.movieTopics.isEmpty() && activity.categoryTopics.isEmpty())
        // The running movie-topic index is back at 0; -1 would mean it was never written.
        assertEquals(0, prefs.getInt("user_subscribe_running_movie_topic", -1))
    }

    @Test
    fun leavingTheAppQueuesTheReminderWhoseWorkerPostsIt() {
        launch()
        // Pausing, stopping and destroying the activity is what queues the reminder.
        controller!!.pause().stop().destroy()
        val workManager = WorkManager.getInstance(app)
        // single() fails if no work, or more than one work, carries the tag.
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosByTag("remind_use_app").get().single().state)

        // The parameters are assembled from WorkManagerImpl's own configuration, executors and
        // database. This lets RemindUserService be built and its doWork run at once instead of
        // after its delay. The input is empty, the tag matches, and both counts start at 0.
        val wm = WorkManagerImpl.getInstance(app)
        val parameters = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, listOf("remind_use_app"), WorkerParameters.RuntimeExtras(), 0, 0,
            wm.configuration.executor, wm.workTaskExecutor, wm.configuration.workerFactory,
            WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor),
            WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor)
        )
        // doWork runs synchronously here and must report success.
        assertEquals(ListenableWorker.Result.success(), RemindUserService(app, parameters).doWork())
        val posted = notifications.allNotifications.single()
        assertEquals("PriraFen Channel W", posted.channelId)
        assertEquals(app.getString(R.string.remind_body), posted.text())

        // Launching again cancels the queued reminder, which stays listed under its tag in the
        // CANCELLED state.
        launch()
        waitFor { workManager.getWorkInfosByTag("remind_use_app").get().single().state.takeIf { it == WorkInfo.State.CANCELLED } }
    }
}
