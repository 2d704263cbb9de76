/*
 * Two system tests on the launched app. The first checks that with no ad ready, a detail opens
 * straight from the home highlight dialog, and that the profile's chat link is started. The second
 * signs user 1 in, then checks that the home banner hides after the server turns remove-ads on and
 * the activity pauses and resumes.
 */
package com.prirafen.mainapp.main

import android.view.View
import com.prirafen.R
import com.prirafen.mainapp.main.detail.DetailFragment
import com.prirafen.mainapp.main.home.HomeFragment
import com.prirafen.mainapp.main.profile.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Jobs 10 and 11: no interstitial ever fills here, and the remove-ads state. */
class SystemAdsTest : SystemTest() {

    @Test
    fun withNoInterstitialReadyDetailsAndLinksOpenAtOnce() {
        val activity = launch()
        assertFalse(waitFor { activity.adManager }.isAdReady())
        val home = fragment<HomeFragment>(activity)!!.requireView()
        // Waits until the highlight button has its listener, since a tap before binding would do
        // nothing.
        waitFor { home.findViewById<View>(R.id.highlight_button_detail).takeIf { it.hasOnClickListeners() } }.tap()
        waitFor { ShadowDialog.getShownDialogs().firstNotNullOfOrNull { it.findViewById<View?>(R.id.button_show_detail) } }.tap()
        waitFor { fragment<DetailFragment>(activity) }

        activity.onBackPressed()
        waitFor { fragment<HomeFragment>(activity) }.requireView().findViewById<View>(R.id.user_avatar).tap()
        waitFor { fragment<ProfileFragment>(activity) }.requireView().findViewById<View>(R.id.button_chat_with_us).tap()
        assertTrue(activity.getString(R.string.chat_with_us_url) in startedUrls(activity))
    }

    @Test
    fun removingAdsHidesTheBannersFromTheNextResume() {
        signIn(1)
        val activity = launch()
        val banner = fragment<HomeFragment>(activity)!!.requireView().findViewById<View>(R.id.banner_ad_container)
        waitFor { activity.viewModel.adsRemoved.value?.takeIf { !it } }
        idle()
        assertEquals(View.VISIBLE, banner.visibility)
        server.setRemoveAds(1, true)
        // The test's premise is that remove-ads is read again on resume, so the activity pauses
        // and resumes before the banner is expected to change.
        controller!!.pause().resume()
        waitFor { activity.viewModel.adsRemoved.value?.takeIf { it } }
        idle()
        assertEquals(View.GONE, banner.visibility)
    }
}
