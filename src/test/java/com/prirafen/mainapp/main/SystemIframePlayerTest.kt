/*
 * The first test opens detail 2, taps its second episode and picks the last server, which must be
 * "Web". It builds IframePlayerActivity from the intent the detail started, then checks the loaded
 * URL, the WebViewClient's host rule and the back-confirm dialog. The second test builds the
 * player with no extras and expects the error label.
 */
package com.prirafen.mainapp.main

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.prirafen.R
import com.prirafen.mainapp.main.detail.DetailFragment
import com.prirafen.mainapp.main.ifameplayer.IframePlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 32: the web (iframe) player, started from the detail's web server with key_movie_url; back asks before leaving. */
class SystemIframePlayerTest : SystemTest() {

    @Test
    fun theWebPlayerStaysOnItsHostAndBackAsksBeforeLeaving() {
        val activity = launch()
        activity.openDetail(2, false, false)
        val detail = waitFor { detail(activity, 2)?.view }
        row(detail.findViewById(R.id.rcv_episode), 2).tap()
        // Waits for more than three servers, so the two checked next come from a full list rather
        // than a partial one.
        val servers = waitFor { fragment<DetailFragment>(activity)!!.movieViewModel.servers?.takeIf { it.size > 3 } }
        assertEquals(listOf("Mirror", "Web"), servers.takeLast(2).map { it.title })
        row(detail.findViewById(R.id.rcv_server), servers.size - 1).tap()
        val url = server.baseUrl + "/pages/player-20003-2.html"
        // nextStartedActivity removes each intent it returns, so earlier starts are skipped and
        // consumed; first throws if no player intent was started.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == IframePlayerActivity::class.java.name }
        val player = Robolectric.buildActivity(IframePlayerActivity::class.java, started).setup().get()
        val web = player.findViewById<WebView>(R.id.webview_video)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        val client = shadowOf(web).webViewClient
        // false lets the WebView load a URL on the test server's own host; true blocks a URL on
        // another host.
        assertFalse(client.shouldOverrideUrlLoading(web, server.baseUrl + "/media/images/next.png"))
        assertTrue(client.shouldOverrideUrlLoading(web, "https://ads.example.net/popup"))

        player.onBackPressed()
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<View>(R.id.btn_cancel).tap()
        // Cancel must close the dialog and leave the player running.
        assertFalse(confirm.isShowing || player.isFinishing)
        player.onBackPressed()
        confirm.findViewById<View>(R.id.btn_ok).tap()
        assertTrue(player.isFinishing)
    }

    @Test
    fun withoutAUrlThePlayerShowsItsError() {
        val player = Robolectric.buildActivity(IframePlayerActivity::class.java, Intent(app, IframePlayerActivity::class.java)).setup().get()
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.tv_error_load_video).visibility)
    }
}
