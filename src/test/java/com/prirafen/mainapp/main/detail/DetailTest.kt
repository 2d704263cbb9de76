/*
 * Covers DetailFragment end to end: opening, episode and stream choice, playback and its controls,
 * the watch bonus and saved history, rating, comments, follow state, sharing and downloads. api()
 * calls the server's HTTP API directly, to seed data or to read what the app sent. open() mirrors
 * MainActivity's way in and waits for the movie's data and episodes, and playing() waits until the
 * player is ready on a given stream URL. Stream URLs are built by stream() from an episode id, a
 * server index and a file, where the episode id is the movie id times 10000 plus the episode
 * number: movie 2's third episode is 20003.
 */
package com.prirafen.mainapp.main.detail

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.messaging.RemoteMessage
import com.prirafen.R
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.SystemTest
import com.prirafen.mainapp.main.editprofile.EditProfileFragment
import com.prirafen.mainapp.main.home.HomeFragment
import com.prirafen.mainapp.service.AniMessagingService
import com.prirafen.stubserver.StubJson
import com.prirafen.stubserver.StubStore
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Jobs 23-25, 27-31 and 34: the detail screen of a movie against the stand-in server, whose
 * streams play as silent audio, so the player's clock runs with the main looper's.
 */
class DetailTest : SystemTest() {

    /**
     * Read while holding the store's lock; getValue throws for an unknown id.
     */
    private fun user(id: Int): StubStore.User = synchronized(server.store) { server.store.users.getValue(id) }

    /** What the stand-in answers [id]'s GET of api/[path] (a POST when [body] is given). */
    @Suppress("UNCHECKED_CAST")
    private fun api(path: String, id: Int? = null, body: String? = null): Map<String, Any?> {
        // Each call opens a fresh connection. Authorization carries the config's api_token, and
        // User-id is "user-" plus the id, sent only when an id is given.
        val http = URL(server.baseUrl + "/api/" + path).openConnection() as HttpURLConnection
        http.setRequestProperty("Authorization", server.store.config["api_token"].toString())
        id?.let { http.setRequestProperty("User-id", "user-$it") }
        body?.let {
            // Enabling output makes HttpURLConnection send a POST carrying the JSON body.
            http.doOutput = true
            http.setRequestProperty("Content-Type", "application/json")
            http.outputStream.use { out -> out.write(it.toByteArray()) }
        }
        // Reading the input stream sends the request, and an error status makes it throw. Numbers
        // come back as Doubles, which is why ids and counts are compared as 10002.0 and the like.
        return StubJson.read(http.inputStream.bufferedReader().readText()) as Map<String, Any?>
    }

    /**
     * this.server names the test server, since the parameter also called server is the stream's
     * server index.
     */
    private fun stream(episode: Int, server: Int, file: String) = "${this.server.baseUrl}/media/stream/$episode/$server/$file"

    /** Opens [movieId] as MainActivity opens a detail, and waits for its data and episodes. */
    private fun open(activity: MainActivity, movieId: Int): DetailFragment {
        activity.openDetail(movieId, false, false)
        val detail = waitFor { detail(activity, movieId)?.takeIf { it.view != null } }
        // Matched by id, so data left over from a movie opened earlier does not count.
        waitFor { detail.movieViewModel.movieDetailLiveData.value?.takeIf { it.id == movieId } }
        waitFor { detail.movieViewModel.episodeListLiveData.value }
        return detail
    }

    private fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    private fun DetailFragment.row(list: Int, position: Int) = row(requireView().findViewById(list), position)

    /**
     * Both the URL and the READY state must hold, so a player still on the previous stream does
     * not count.
     */
    private fun DetailFragment.playing(url: String): ExoPlayer =
        waitFor { exoPlayer?.takeIf { currentVideoUrl == url && it.playbackState == Player.STATE_READY } }

    private fun comment(detail: DetailFragment, text: String) {
        detail.requireView().findViewById<EditText>(R.id.edt_comment).setText(text)
        detail.requireView().findViewById<View>(R.id.btn_send_comment).tap()
    }

    private fun follow(detail: DetailFragment) = detail.requireView().findViewById<AppCompatSpinner>(R.id.follow_spinner)

    /** Taps movie 1's poster in the home screen's popular row, then [button] on its preview sheet. */
    private fun fromThePopularRow(activity: MainActivity, button: Int) {
        val home = fragment<HomeFragment>(activity)!!
        // Movie 1's place in the row is looked up by id. indexOfFirst gives -1 while the movie is
        // absent, which takeIf turns into null.
        val position = waitFor { home.category5Adapter?.movies?.indexOfFirst { it.id == 1 }?.takeIf { it >= 0 } }
        row(home.requireView().findViewById(R.id.category_5_list), position).findViewById<View>(R.id.normal_banner_root).tap()
        waitFor { activity.movieDetailBottomSheet?.view }.findViewById<View>(button).tap()
    }

    // Job 23

    @Test
    fun aPosterOpensItsMovieWithItsDataEpisodesSuggestionsCommentsAndTheResumeOffer() {
        signIn(1)
        val activity = launch()
        fromThePopularRow(activity, R.id.button_show_detail)
        val detail = waitFor { detail(activity, 1)?.takeIf { it.view != null } }
        val screen = detail.requireView()
        waitFor { screen.text(R.id.tv_title_movie).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Lanterns of Vell", "Vell no Tomoshibi", "Fantasy, Adventure", "Ongoing", "9.0/10"),
            listOf(R.id.tv_title_movie, R.id.tv_other_name, R.id.tv_movie_genre, R.id.tv_status, R.id.tv_rate).map { screen.text(it) })
        // Fourteen episodes, with the fifth preselected from user 1's history.
        waitFor { detail.episodeAdapter?.itemCount?.takeIf { it == 14 } }
        assertEquals(4, detail.episodeAdapter!!.selectedPosition)
        // A series has no single watch button.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btn_watch).visibility)
        val suggested = waitFor { detail.getSuggestAdapter()?.movies?.takeIf { it.isNotEmpty() } }
        // Suggestions leave out the movie itself and share one of its genres.
        assertTrue(suggested.all { it.id != 1 && it.categories!!.any { c -> c in listOf("Fantasy", "Adventure") } })
        assertEquals(setOf(1L, 2L, 3L, 4L, 5L), waitFor { detail.commentAdapter?.commentMap?.keys?.takeIf { it.size == 5 } })
        // User 1's saved position is 640 s, shown as 10:40.
        assertEquals("Continue Episode 5 from 10:40?", waitFor { dialog(R.string.movie_histories_default) }.text(R.id.description))
    }

    @Test
    fun backFromADetailOpenedOnAnotherShowsTheFirstAndTheSecondOpensAgain() {
        val activity = launch()
        open(activity, 2)
        // Movie 1 opens on top of movie 2, so back returns to 2.
        open(activity, 1)
        activity.onBackPressed()
        waitFor { detail(activity, 2) }
        open(activity, 1)
        // Reopening movie 1 leaves only its detail visible, with no second copy.
        assertEquals(listOf(DetailFragment.Factory.createTag(1)), activity.supportFragmentManager.fragments.filter { it.isVisible }.map { it.tag })
    }

    @Test
    fun aMovieTheServerDoesNotKnowShowsItsError() {
        val activity = launch()
        // Id 999 is unknown to the server, and the server's error text appears in a dialog.
        activity.openDetail(999, false, false)
        waitFor { ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<TextView?>(R.id.description)?.text?.contains("No movie 999") == true } }
    }

    // Job 24 (and 31: Cast has no session here, so only what runs without one)

    @Test
    fun anEpisodeResolvesItsStreamsByTokenPlaysTheFirstOrTheOneChosenThenTheNextEpisode() {
        val activity = launch()
        val detail = open(activity, 2)
        // Row 2 is Episode 3. For movie 2 that gives episode id 2 × 10000 + 3 = 20003, played
        // first from server 0 at 1080p.
        detail.row(R.id.rcv_episode, 2).tap()
        detail.playing(stream(20003, 0, "1080p.mp4"))
        assertEquals("Episode 3", detail.requireView().text(R.id.player_title))
        // The media info built for Cast points at the same stream.
        assertEquals(stream(20003, 0, "1080p.mp4"), detail.buildMediaInfo().contentId)
        // Cast has no session here: no device button, and its actions offer nothing
        val screen = detail.requireView()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btn_media_route).visibility)
        // Without a session, tapping the Cast actions adds no dialog.
        val shown = ShadowDialog.getShownDialogs().size
        screen.findViewById<View>(R.id.btn_cast_actions).tap()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)

        // the controls: skipping the intro (85 s), full screen and back out of it
        (screen.findViewById<View>(R.id.exo_player) as PlayerView).showController()
        screen.findViewById<View>(R.id.btn_skip_intro).also { assertTrue(it.isShown) }.tap()
        waitFor { detail.exoPlayer!!.currentPosition.takeIf { it >= 85_000 } }
        screen.findViewById<View>(R.id.btn_switch_full_screen).tap()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.detail_scroll).visibility)
        // Back leaves full screen first, not the detail.
        activity.onBackPressed()
        idle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.detail_scroll).visibility)

        // The second server row plays the same episode at 720p.
        detail.row(R.id.rcv_server, 1).tap()
        detail.playing(stream(20003, 0, "720p.mp4"))

        // once the stream config is in, the streams it hides are left out
        detail.row(R.id.rcv_episode, 5).tap()
        detail.playing(stream(20006, 0, "1080p.mp4"))
        assertEquals(listOf("1080p MP4 Streaming", "720p MP4 Streaming", "Multi Quality Streaming", "Mirror", "Web"),
            detail.movieViewModel.servers!!.map { it.title })
        // an episode played before takes its streams from the cache, with the other servers once
        detail.row(R.id.rcv_episode, 2).tap()
        detail.playing(stream(20003, 0, "1080p.mp4"))
        val titles = detail.movieViewModel.servers!!.map { it.title }
        // No title appears twice once the cached streams and the other servers are joined.
        assertEquals(titles.distinct(), titles)
        detail.row(R.id.rcv_episode, 5).tap()
        detail.playing(stream(20006, 0, "1080p.mp4"))
        // an episode that ends goes on to the next one
        idle(25 * 60_000)
        detail.playing(stream(20007, 0, "1080p.mp4"))
        assertEquals("Episode 7", detail.movieViewModel.currentEpisode!!.title)
    }

    @Test
    fun aPostersPlayButtonPlaysTheLastWatchedEpisodeFromWhereItStopped() {
        signIn(1)
        val activity = launch()
        fromThePopularRow(activity, R.id.button_play)
        val detail = waitFor { detail(activity, 1) }
        val player = detail.playing(stream(10005, 0, "1080p.mp4"))
        // Playback resumes at user 1's 640 s mark and lands within ten seconds of it.
        assertTrue(waitFor { player.currentPosition.takeIf { it >= 640_000 } } < 650_000)
    }

    @Test
    fun aSingleFileMoviePlaysFromItsWatchButtonThroughTheEncryptedPath() {
        // The config map is changed before launch, so the app reads the new value at start.
        @Suppress("UNCHECKED_CAST")
        (server.store.config as MutableMap<String, Any?>)["switch_episode_server"] = 3
        signIn(2)
        val activity = launch()
        val detail = open(activity, 3)
        val screen = detail.requireView()
        // A single-file movie shows the watch button and hides the episode list.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.btn_watch, R.id.rcv_episode).map { screen.findViewById<View>(it).visibility })
        // Its episode URL goes through api/episode-data/ instead of pointing at a stream.
        assertTrue(detail.movieViewModel.episodeListLiveData.value!!.data!![0].serverData!![0].url!!.contains("/api/episode-data/"))
        screen.findViewById<View>(R.id.btn_watch).tap()
        detail.playing(stream(30001, 0, "1080p.mp4"))
        assertEquals(5, detail.movieViewModel.servers!!.size)
        // leaving saves the progress of the movie's one episode
        activity.onBackPressed()
        detail.exitConfirmDialog!!.findViewById<View>(R.id.btn_ok).tap()
        // The server must then hold a history for movie 3 and user 2.
        waitFor { api("movie/3/history", 2)["history_data"] }
    }

    @Test
    fun withTheServerGoneTheTokenIsRetriedThenTheOtherStreamsFailToTheError() {
        (server.store.config["episode_servers"] as MutableList<*>).removeAt(2) // the web player has no error of its own
        val activity = launch()
        val detail = open(activity, 2)
        // Stopped after the detail has loaded, so only the stream lookups fail.
        server.stop()
        detail.row(R.id.rcv_episode, 0).tap()
        waitFor { detail.requireView().findViewById<View>(R.id.tv_error_load_video).takeIf { it.isShown } }
        // The other streams have dropped out, leaving only Mirror, and the error view shows.
        assertEquals(listOf("Mirror"), detail.movieViewModel.servers!!.map { it.title })
    }

    // Job 25

    @Test
    fun watchingPaysTheBonusVerifiesTheUserAndLeavingSavesTheProgressOfferedNextTime() {
        signIn(2)
        val activity = launch()
        var detail = open(activity, 1)
        detail.row(R.id.rcv_episode, 0).tap()
        detail.playing(stream(10001, 0, "1080p.mp4"))
        // Five minutes and one second of play pay the watch bonus, taking user 2 from 40 to 60
        // coins.
        idle(5 * 60_000 + 1000)
        waitFor { user(2).coins.takeIf { it == 40 + 20 } }
        assertTrue(prefs.getBoolean("should_show_rate_app", false))
        // The user is not yet verified after one video.
        assertEquals(0, user(2).verified)
        // the second video watched asks the server to verify the user
        detail.row(R.id.rcv_episode, 1).tap()
        detail.playing(stream(10002, 0, "1080p.mp4"))
        waitFor { user(2).verified.takeIf { it == 1 } }
        // Two minutes into Episode 2 before leaving.
        idle(2 * 60_000)

        activity.onBackPressed()
        detail.exitConfirmDialog!!.findViewById<View>(R.id.btn_ok).tap()
        waitFor { fragment<HomeFragment>(activity) }
        @Suppress("UNCHECKED_CAST")
        val saved = waitFor { api("movie/1/history", 2)["history_data"] as Map<String, Any?>? }
        // Episode id 10002 and episode number 2, both as Doubles.
        assertEquals(listOf(10002.0, 2.0, "Episode 2"), listOf(saved["episode_id"], saved["current_episode"], saved["last_episode_watched"]))
        val time = (saved["last_time_watched"] as Double).toLong()
        // About two minutes into Episode 2, with some slack for the looper.
        assertTrue(time in 120_000..130_000)

        detail = open(activity, 1)
        val resume = waitFor { dialog(R.string.movie_histories_default) }
        // For example, 125 000 ms gives "2:05": the whole minutes, then the remaining seconds
        // padded to two digits.
        assertEquals(String.format("Continue Episode 2 from %d:%02d?", time / 60_000, time / 1000 % 60), resume.text(R.id.description))
        resume.findViewById<View>(R.id.btn_ok).tap()
        val resumed = detail.playing(stream(10002, 0, "1080p.mp4"))
        // Resumed from the saved time, within ten seconds of it.
        assertTrue(waitFor { resumed.currentPosition.takeIf { it >= time } } < time + 10_000)
    }

    // Job 27

    @Test
    fun ratingSendsTheStarsAsPoints() {
        val activity = launch()
        val detail = open(activity, 3)
        detail.requireView().findViewById<View>(R.id.btn_rate).tap()
        val rating = ShadowDialog.getLatestDialog()
        // 3.5 stars become 7 points.
        rating.findViewById<AppCompatRatingBar>(R.id.rating_bar).rating = 3.5f
        rating.findViewById<View>(R.id.btn_submit).tap()
        assertEquals("Thanks for rating The Quiet Orchard.", ShadowToast.getTextOfLatestToast())
        // the seed's 9, 9 and 10 with this 7
        waitFor { (api("movie/3")["rate"] as Double).takeIf { it == 8.8 } }
    }

    // Job 28

    @Test
    fun commentsArePostedLikedAndReportedAndTakeLikesLive() {
        signIn(2)
        val activity = launch()
        val detail = open(activity, 1)
        // Movie 1 has five seeded comments.
        val adapter = waitFor { detail.commentAdapter?.takeIf { it.itemCount == 5 } }
        comment(detail, "The lanterns at dusk!")
        // The new comment shows first in the list.
        waitFor { adapter.comments.first().comment?.takeIf { it == "The lanterns at dusk!" } }
        @Suppress("UNCHECKED_CAST")
        fun comments() = api("movie/1/comments?page=1&limit=40", 2)["comments"] as List<Map<String, Any?>>
        assertTrue(comments().any { it["comment"] == "The lanterns at dusk!" && it["user_name"] == "Bruno" })
        // posting follows the movie
        waitFor { follow(detail).selectedItemPosition.takeIf { it == 0 } }

        val list = detail.requireView().findViewById<RecyclerView>(R.id.rcv_comments)
        // The position is looked up again for every tap, since posting shifted the list.
        row(list, adapter.comments.indexOfFirst { it.id == 4L }).findViewById<View>(R.id.btn_like).tap()
        waitFor { comments().find { it["id"] == 4.0 }?.takeIf { it["is_like"] == true && it["total_like"] == 1.0 } }
        row(list, adapter.comments.indexOfFirst { it.id == 4L }).findViewById<View>(R.id.btn_like).tap()
        // A second tap takes the like back, so the total goes from 1 to 0.
        waitFor { comments().find { it["id"] == 4.0 }?.takeIf { it["is_like"] == false && it["total_like"] == 0.0 } }

        row(list, adapter.comments.indexOfFirst { it.id == 3L }).findViewById<View>(R.id.ic_report_comment).tap()
        // Reporting asks for confirmation first.
        detail.reportCommentDialog!!.findViewById<View>(R.id.btn_ok).tap()
        waitFor { comments().find { it["id"] == 3.0 }?.takeIf { it["report"] == true } }
        // The reported comment shows its status in its row.
        assertTrue(row(list, adapter.comments.indexOfFirst { it.id == 3L }).findViewById<View>(R.id.report_comment_status).isShown)

        // a like pushed for the open movie updates its comment live
        val push = mapOf("push_movie_id" to "1", "push_type" to "like_comment_type", "data_comment_id" to "2", "data_comment_total_like" to "7")
        Robolectric.buildService(AniMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { push.forEach { (key, value) -> putString(key, value) } }))
        assertEquals("7", waitFor { row(list, adapter.comments.indexOfFirst { it.id == 2L }).text(R.id.tv_like_count).takeIf { it == "7" } })
    }

    @Test
    fun theCommentsRefreshToTheirFirstPageAndLoadTheNextOneAgain() {
        // Forty comments posted as user 2, plus the five seeded ones, make 45: a first page of 40,
        // then 5 more.
        repeat(40) { api("movie/1/comment", 2, "{\"content\": \"Comment $it\"}") }
        val detail = open(launch(), 1)
        val adapter = waitFor { detail.commentAdapter?.takeIf { it.itemCount == 40 } }
        detail.requireView().findViewById<View>(R.id.btn_load_more_comment).tap()
        waitFor { adapter.takeIf { it.itemCount == 45 } }
        detail.requireView().findViewById<View>(R.id.btn_refresh_comment).tap()
        // Refresh goes back to the first page of 40 rows.
        waitFor { adapter.takeIf { it.itemCount == 40 } }
        detail.requireView().findViewById<View>(R.id.btn_load_more_comment).tap()
        // Loading more after a refresh must reach 45 again.
        waitFor { adapter.takeIf { it.itemCount == 45 } }
    }

    @Test
    fun commentingWithoutAUserNameAsksForOneOnTheProfileEditor() {
        // User 5 has no user name.
        signIn(5)
        val activity = launch()
        val detail = open(activity, 1)
        comment(detail, "Anyone there?")
        val ask = waitFor { dialog(R.string.dialog_set_user_name_title) }
        ask.findViewById<View>(R.id.ok_button).tap()
        waitFor { fragment<EditProfileFragment>(activity) }
        @Suppress("UNCHECKED_CAST")
        assertTrue((api("movie/1/comments?page=1&limit=40")["comments"] as List<Map<String, Any?>>).none { it["comment"] == "Anyone there?" })
    }

    // Job 29

    @Test
    fun theFollowStateIsKeptOnThePhoneAcrossVisits() {
        signIn(2)
        val activity = launch()
        var detail = open(activity, 4)
        comment(detail, "Following this one.")
        // Commenting follows the movie, and position 0 of the spinner means followed.
        waitFor { follow(detail).selectedItemPosition.takeIf { it == 0 } }
        activity.onBackPressed()
        detail = open(activity, 4)
        waitFor { detail.movieViewModel.followData?.takeIf { it.isFollow } }
        assertEquals(0, follow(detail).selectedItemPosition)
        // Position 1 unfollows.
        follow(detail).setSelection(1)
        waitFor { detail.movieViewModel.favoriteLiveData.value?.takeIf { !it } }
        activity.onBackPressed()
        detail = open(activity, 4)
        waitFor { detail.movieViewModel.followData?.takeIf { !it.isFollow } }
        // The unfollow is still in place after reopening.
        assertEquals(1, follow(detail).selectedItemPosition)
    }

    // Job 30

    @Test
    fun shareSendsTheMoviesNameAndTheLinkTheReviewScreenReads() {
        val activity = launch()
        val detail = open(activity, 1)
        detail.requireView().findViewById<View>(R.id.btn_share).tap()
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share text is the name, a newline and the link form the review screen reads.
        assertEquals("Lanterns of Vell\nhttps://reviews.example/movie/1", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    // Job 34

    @Test
    fun downloadsOpenTheFileOfAMovieOrOfTheEpisodeChosenInDownloadMode() {
        val activity = launch()
        val home = fragment<HomeFragment>(activity)!!
        val popular = home.requireView().findViewById<RecyclerView>(R.id.category_5_list)
        val movies = waitFor { home.category5Adapter?.movies?.takeIf { it.isNotEmpty() } }
        // The first movie and the first series in the popular row.
        for (movie in listOf(movies.first { it.isMovie == true }, movies.first { it.isMovie != true })) {
            row(popular, movies.indexOf(movie)).findViewById<View>(R.id.normal_banner_root).tap()
            waitFor { activity.movieDetailBottomSheet?.view }.findViewById<View>(R.id.button_download).tap()
            if (movie.isMovie == true) {
                // A movie's download starts its first episode's stream straight away, with id ×
                // 10000 + 1.
                assertTrue(stream(movie.id!! * 10000 + 1, 0, "1080p.mp4") in startedUrls(activity))
                // The sheet is closed so the series poster can be tapped next.
                activity.movieDetailBottomSheet!!.requireView().findViewById<View>(R.id.button_close).tap()
                continue
            }
            // A series opens the detail in download mode, not watch mode.
            val detail = waitFor { detail(activity, movie.id!!)?.takeIf { it.view != null && !it.isWatchMode } }
            val downloads = detail.requireView().findViewById<RecyclerView>(R.id.rcv_download_episode)
            waitFor { downloads.takeIf { it.isShown && (it.adapter?.itemCount ?: 0) > 0 } }
            // Tapping the first download row must start the stream checked below.
            row(downloads, 0).findViewById<View>(R.id.rl_episode2).tap()
            assertTrue(stream(movie.id!! * 10000 + 2, 0, "1080p.mp4") in startedUrls(activity))
        }
    }
}
