package com.prirafen.mainapp.main

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.prirafen.R
import com.prirafen.mainapp.main.ifameplayer.IframePlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 32: the web (iframe) player, started with key_movie_url; back asks before leaving. */
class SystemIframePlayerTest : SystemTest() {

    @Test
    fun theWebPlayerStaysOnItsHostAndBackAsksBeforeLeaving() {
        val activity = launch()
        val url = server.baseUrl + "/media/images/player.png"
        activity.openIframePlayer(url)
        val started = shadowOf(activity).nextStartedActivity
        val player = Robolectric.buildActivity(IframePlayerActivity::class.java, started).setup().get()
        val web = player.findViewById<WebView>(R.id.webview_video)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        val client = shadowOf(web).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(web, server.baseUrl + "/media/images/next.png"))
        assertTrue(client.shouldOverrideUrlLoading(web, "https://ads.example.net/popup"))

        player.onBackPressed()
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<View>(R.id.btn_cancel).tap()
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
