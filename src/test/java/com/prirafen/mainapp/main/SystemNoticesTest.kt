/*
 * System tests of the dialogs MainActivity opens on its own or when asked. The cases are a deep
 * link to a missing movie, error codes passed to showErrorDialog, a country restriction from saved
 * preferences, the server's app notice, the rate prompt and the Play-services prompt. Each test
 * finds its dialog by title and taps its OK-style button. It then checks whether the dialog
 * closed, which URL was started and whether the activity finishes.
 */
package com.prirafen.mainapp.main

import android.content.Intent
import android.net.Uri
import android.view.View
import com.prirafen.R
import com.prirafen.base.api.model.Error
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.NoticeDialog

/** Jobs 12-16: the server-error, country-restriction, app-notice, rate-app and Play-services dialogs. */
class SystemNoticesTest : SystemTest() {

    /**
     * Returns every NoticeDialog that Robolectric has recorded, whether shown or dismissed.
     */
    private fun openNotices() = ShadowDialog.getShownDialogs().filterIsInstance<NoticeDialog>()

    @Test
    fun serverErrorsShowTheDialogOfTheirCode() {
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://reviews.example/movie/999")))
        val generic = waitFor { dialog(R.string.error_title) }
        // The generic dialog's description ends with the server's raw error body.
        assertTrue(generic.text(R.id.description).endsWith("{\"error_code\":404,\"message\":\"No movie 999\"}"))
        generic.findViewById<View>(R.id.ok_button).tap()
        assertFalse(generic.isShowing)

        activity.showErrorDialog(Error(503, "Back at noon"))
        val maintenance = dialog(R.string.maintenance_title)!!
        // The maintenance dialog cannot be dismissed with back or with a touch outside it.
        assertFalse(shadowOf(maintenance).isCancelable)
        maintenance.findViewById<View>(R.id.ok_button).tap()
        assertFalse(maintenance.isShowing)

        // Code 526 goes to the force-update dialog, whose OK opens the given URL and finishes the
        // activity.
        activity.showErrorDialog(Error(526, null, "https://prirafen.app/update"))
        val update = dialog(R.string.force_update_title)!!
        assertEquals(activity.getString(R.string.force_update_message), update.text(R.id.description))
        update.findViewById<View>(R.id.ok_button).tap()
        assertTrue("https://prirafen.app/update" in startedUrls(activity))
        assertTrue(activity.isFinishing)

        // The OK tapped next belongs to the same dialog, now filled by showNoticeDialog; it closes
        // without starting any URL.
        activity.showNoticeDialog("Player", "This episode is not available.", true)
        update.findViewById<View>(R.id.ok_button).tap()
        assertFalse(update.isShowing)
        assertEquals(emptyList<String?>(), startedUrls(activity))
    }

    @Test
    fun aRestrictedCountryGetsTheNoticeInsteadOfTheDownloads() {
        // Saved before launch, so the country is already present when the app starts.
        prefs.edit().putString("user_country", "Germany").commit()
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://reviews.example/movie/1")))
        val detail = waitFor { detail(activity, 1) }
        waitFor { activity.viewModel.countryRestriction.value }
        detail.requireView().findViewById<View>(R.id.btn_download_mode).tap()
        val notice = waitFor { dialog(R.string.country_restriction_title) }
        assertEquals("Downloads and 1080p are not offered in your country.", notice.text(R.id.description))
        assertEquals("Remove limits", notice.text(R.id.ok_button))
        notice.findViewById<View>(R.id.ok_button).tap()
        assertFalse(notice.isShowing)
    }

    @Test
    fun theAppNoticeShowsUntilTheUserAsksNotToBeReminded() {
        launch()
        val notice = waitFor { openNotices().lastOrNull { it.isShowing } }
        assertEquals("Welcome", notice.text(R.id.title))
        notice.findViewById<View>(R.id.checkbox_dont_remind).performClick()
        notice.findViewById<View>(R.id.button_close).tap()
        assertFalse(notice.isShowing)

        controller!!.pause().stop().destroy()
        val again = launch()
        // Waits until the notice data has arrived, then idles so any dialog it would trigger has
        // had its chance to show.
        waitFor { again.viewModel.appNotice.value }
        idle()
        // The first, dismissed notice is still recorded, so a count of exactly one means the
        // second launch showed no notice.
        assertEquals(1, openNotices().size)
    }

    @Test
    fun theRatePromptShowsOnceAfterPlaybackWhenTheConfigAllowsIt() {
        // Turns on is_show_rate_app in the served app_config before launch, alongside the saved
        // flag.
        @Suppress("UNCHECKED_CAST")
        (server.store.config["app_config"] as MutableMap<String, Any?>)["is_show_rate_app"] = true
        prefs.edit().putBoolean("should_show_rate_app", true).commit()
        val activity = launch()
        val prompt = waitFor { dialog(R.string.rate_app_title) }
        prompt.findViewById<View>(R.id.ok_button).tap()
        assertFalse(prompt.isShowing)
        assertTrue("market://details?id=${activity.packageName}" in startedUrls(activity))
        // The default of true means a removed key fails this check too; only a stored false
        // passes.
        assertFalse(prefs.getBoolean("should_show_rate_app", true))
    }

    @Test
    fun withoutPlayServicesTheAppAsksToInstallThem() {
        val activity = launch()
        val prompt = waitFor { dialog(R.string.install_or_update_google_play_services_title) }
        prompt.findViewById<View>(R.id.ok_button).tap()
        assertFalse(prompt.isShowing)
        assertTrue("market://details?id=com.google.android.gms" in startedUrls(activity))
    }
}
