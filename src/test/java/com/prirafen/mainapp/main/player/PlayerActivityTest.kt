/*
 * Starts PlayerActivity with Robolectric the way the Downloads list does, passing the video URL,
 * type, movie name and episode name as intent extras. It checks the screen against a video served
 * by the stub server. One test waits for ExoPlayer to be ready and playing. It then drives the
 * speed, pause and play, orientation, lock, resize mode, time-based rating flag and back
 * confirmation in one sequence, so each step starts from the state the last one left. The other
 * test starts with no URL and expects the error text and no player.
 */
package com.prirafen.mainapp.main.player

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.prirafen.R
import com.prirafen.mainapp.main.SystemTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Job 33: the full-screen player of a downloaded video, started as the Downloads list starts it. */
class PlayerActivityTest : SystemTest() {

    private fun start(url: String?): PlayerActivity {
        // A null url is still put as an extra; the second test uses that to start without a video.
        val intent = Intent(app, PlayerActivity::class.java).putExtra("key_movie_url", url).putExtra("key_movie_type", "Series")
            .putExtra("key_movie_name", "Lanterns of Vell").putExtra("key_episode_name", "Episode 2")
        // setup() takes the activity through create, start and resume, so the player can already
        // be preparing when this returns.
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
    }

    private fun PlayerActivity.visibility(id: Int) = findViewById<View>(id).visibility

    @Test
    fun aVideoPlaysWithItsControlsAndBackAsksBeforeLeaving() {
        val activity = start(server.baseUrl + "/media/stream/10002/0/720p.mp4")
        assertEquals("Lanterns of Vell - Episode 2", activity.findViewById<TextView>(R.id.player_title).text.toString())
        val player = waitFor { activity.player?.takeIf { it.playbackState == Player.STATE_READY && it.isPlaying } }

        // Spinner item 5 is the 2x speed. The idle lets the selection listener run before the
        // speed is read.
        activity.findViewById<AppCompatSpinner>(R.id.speed_spinner).setSelection(5)
        idle()
        assertEquals(2f, player.playbackParameters.speed)
        activity.findViewById<View>(R.id.btn_exo_pause).tap()
        // Pausing clears playWhenReady and shows the play button in place of pause.
        assertFalse(player.playWhenReady)
        assertEquals(View.VISIBLE, activity.visibility(R.id.btn_exo_play))
        activity.findViewById<View>(R.id.btn_exo_play).tap()
        assertTrue(player.playWhenReady)

        // the manifest starts it in landscape; the full-screen button goes to portrait without the lock buttons and back
        activity.findViewById<View>(R.id.btn_switch_full_screen).tap()
        // From landscape, the first tap requests portrait and hides the lock button; the second
        // tap requests sensor landscape again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertEquals(View.GONE, activity.visibility(R.id.btn_lock_screen))
        activity.findViewById<View>(R.id.btn_switch_full_screen).tap()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        activity.findViewById<View>(R.id.btn_lock_screen).tap()
        // Locking hides both the top and bottom control bars, and a second tap shows the controls
        // again.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.rl_control_top, R.id.rl_control_bottom).map { activity.visibility(it) })
        activity.findViewById<View>(R.id.btn_lock_screen).tap()
        assertEquals(View.VISIBLE, activity.visibility(R.id.rl_control_bottom))
        val view = activity.findViewById<PlayerView>(R.id.exo_player)
        activity.findViewById<View>(R.id.btn_resize).tap()
        // The resize button switches between fill and fit on each tap.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, view.resizeMode)
        activity.findViewById<View>(R.id.btn_resize).tap()
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, view.resizeMode)

        // five minutes of watching mark the app for the rating prompt
        idle(5 * 60_000 + 1000)
        // The flag is read from the app's preferences after the clock has idled five minutes and
        // one second of playback.
        assertTrue(prefs.getBoolean("should_show_rate_app", false))

        activity.onBackPressed()
        // Back shows a confirmation dialog first. Cancel closes it and keeps the activity open,
        // and OK after the second back finishes it.
        activity.dialog!!.findViewById<View>(R.id.btn_cancel).tap()
        assertFalse(activity.dialog!!.isShowing || activity.isFinishing)
        activity.onBackPressed()
        activity.dialog!!.findViewById<View>(R.id.btn_ok).tap()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAVideoThePlayerShowsItsError() {
        val activity = start(null)
        // With a null URL, no player is created and the error text is shown instead.
        assertEquals(View.VISIBLE, activity.visibility(R.id.tv_error_load_video))
        assertNull(activity.player)
    }
}
