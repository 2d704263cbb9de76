/*
 * Checks MainActivity's shell from launch onward: the ViewModel's LiveData filled from the server,
 * a retry after a failed start, the timed splash, bottom-tab navigation with back, links and push
 * extras, and Cast setup. Most tests launch through AppTest, then poll with waitFor and move the
 * main looper's clock with idle(ms) for timed steps. The assertions compare against the server's
 * seed data, so a change to that seed must be mirrored here.
 */
package com.prirafen.mainapp.main

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import com.prirafen.R
import com.prirafen.base.ui.BottomNavigation
import com.prirafen.base.ui.BottomNavigation.TabPosition
import com.prirafen.mainapp.cast.CastOptionsProvider
import com.prirafen.mainapp.main.favorites.FavoritesFragment
import com.prirafen.mainapp.main.home.HomeFragment
import com.prirafen.mainapp.main.reviews.ReviewsFragment
import com.prirafen.mainapp.main.splash.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Jobs 2-5 and 17: the shell's start-up state, splash to home, the tabs and back, links and push extras, Cast. */
class SystemShellTest : SystemTest() {

    @Test
    fun startBringsTheUsersStateFromTheServerIntoTheShell() {
        // User 1's profile, playlists and favourites load only for a signed-in id.
        signIn(1)
        val activity = launch()
        val vm = activity.viewModel
        assertEquals("Aiko", waitFor { vm.userInfo.value }.username)
        assertEquals(50, waitFor { vm.coinConfig.value }.postReview)
        // Playlists keep the server's order, with "ALL" first.
        assertEquals(listOf("ALL", "Weekend"), waitFor { vm.playLists.value }.map { it.playListName })
        // Sorted, since the order the favourites arrive in is not asserted.
        assertEquals(listOf(1, 4, 6, 11), waitFor { vm.favoriteMovieIds.value }.sorted())
        assertTrue(waitFor { vm.favoriteCategories.value }.isNotEmpty())
        assertEquals(12, waitFor { vm.categoryData.value }.data?.size)
        assertEquals(false, waitFor { vm.countryRestriction.value }.download)
        assertEquals("stub-ad-28", waitFor { vm.adData.value }.applovinData?.applovinInterstitialId)
        waitFor { vm.appConfig.value }
        // Read without waiting, once appConfig has arrived.
        assertEquals(false, vm.inReview.value)
        assertEquals("CC1AD845", prefs.getString("google_cast_app_id", null))
        assertEquals("Japan", waitFor { prefs.getString("user_country", null) })
        assertEquals(1, prefs.getInt("user_id_key", -1))
        // the hidden cookie page keeps its cookie for the requests to other hosts
        val web = activity.view<WebView>(R.id.webview_cookie)
        // Robolectric's WebView loads no page, so the test sets a cookie for the last loaded URL
        // and calls onPageFinished by hand. The client must then copy the cookie string into
        // web_cookie_key.
        val url = shadowOf(web).lastLoadedUrl
        CookieManager.getInstance().setCookie(url, "session=pf1")
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertEquals("session=pf1", prefs.getString("web_cookie_key", null))
    }

    @Test
    fun aFailedStartIsRetriedThirtySecondsLater() {
        // The server is down before launch, so the first config and ad requests fail.
        server.stop()
        val vm = launch().viewModel
        // After a failure the loaded flags are false rather than null, the unset state the splash
        // test polls past.
        assertEquals(false, vm.appConfigLoaded.value)
        assertEquals(false, vm.adConfigLoaded.value)
        server.start()
        // Thirty seconds of looper time fire the scheduled retry, now against a running server.
        idle(30_000)
        waitFor { vm.appConfig.value }
        assertEquals("stub-ad-28", waitFor { vm.adData.value }.applovinData?.applovinInterstitialId)
        assertEquals(50, waitFor { vm.coinConfig.value }.postReview)
    }

    @Test
    fun theSplashStaysThreeSecondsThenTheHomeScreenShows() {
        // Built directly instead of through launch(), with the controller kept for later calls, so
        // the splash can be checked from the start.
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        // Up to 1500 rounds of 20 ms real sleep, about 30 seconds in all. Each round runs queued
        // looper work with idle(0) without moving the clock, so the three-second splash timer is
        // still pending when the config arrives.
        for (i in 0 until 1500) {
            if (activity.viewModel.appConfigLoaded.value != null) break
            idle(0)
            Thread.sleep(20)
        }
        assertEquals(true, activity.viewModel.appConfigLoaded.value)
        assertNotNull(fragment<SplashFragment>(activity))
        assertNull(fragment<HomeFragment>(activity))
        // Three seconds of looper time end the splash and swap in the home screen.
        idle(3000)
        assertNotNull(fragment<HomeFragment>(activity))
        assertNull(fragment<SplashFragment>(activity))
    }

    @Test
    fun tabsOpenTheirScreensAndBackReturnsThroughThem() {
        val activity = launch()
        val nav = activity.view<BottomNavigation>(R.id.bottom_navigation)
        assertTrue(nav.isShown)
        // A tab is the BottomNavigation child at the enum's ordinal, so the TabPosition order must
        // match the child order.
        fun tab(position: TabPosition) = (nav as ViewGroup).getChildAt(position.ordinal).tap()
        tab(TabPosition.FAVORITES_TAB)
        waitFor { fragment<FavoritesFragment>(activity) }
        tab(TabPosition.REVIEWS_TAB)
        waitFor { fragment<ReviewsFragment>(activity) }
        // Back pops the reviews tab and returns to favourites, and the selected tab follows the
        // fragment.
        activity.onBackPressed()
        waitFor { fragment<FavoritesFragment>(activity) }
        assertEquals(TabPosition.FAVORITES_TAB, nav.selectedTab)
        activity.onBackPressed()
        waitFor { fragment<HomeFragment>(activity) }
        assertEquals(TabPosition.HOME_TAB, nav.selectedTab)
        // Favourites opens again after it was popped off.
        tab(TabPosition.FAVORITES_TAB)
        waitFor { fragment<FavoritesFragment>(activity) }
        assertEquals(TabPosition.FAVORITES_TAB, nav.selectedTab)
    }

    @Test
    fun linksAndPushExtrasOpenTheirMovieUnlessItIsOpen() {
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://reviews.example/movie/7")))
        waitFor { detail(activity, 7) }
        waitFor { prefs.getInt("current_detail_open_key", -10).takeIf { it == 7 } }
        // The back stack depth with movie 7 open; a push extra for the same movie must leave it
        // unchanged.
        val entries = activity.supportFragmentManager.backStackEntryCount
        // The id goes in as a String extra, the form in which the push data carries it.
        controller!!.newIntent(Intent(activity, MainActivity::class.java).putExtra("push_movie_id", "7"))
        // One second of looper time lets any pending transaction run before the comparison.
        idle(1000)
        assertEquals(entries, activity.supportFragmentManager.backStackEntryCount)
        controller!!.newIntent(Intent(activity, MainActivity::class.java).putExtra("push_movie_id", "9"))
        waitFor { detail(activity, 9) }
    }

    @Test
    fun castStaysOffWithoutPlayServicesAndTakesItsReceiverFromTheConfig() {
        val activity = launch()
        // Robolectric has no Play Services, so no CastContext is made.
        assertNull(activity.castContext)
        waitFor { activity.viewModel.appConfig.value }
        // The receiver id comes from the config value the start test finds stored in the
        // preferences.
        assertEquals("CC1AD845", CastOptionsProvider().getCastOptions(activity).receiverApplicationId)
        // A Cast join link followed by pause and resume must leave the home screen in place.
        controller!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://castvideos.com/cast/join")))
        controller!!.pause().resume()
        idle(1000)
        assertNotNull(fragment<HomeFragment>(activity))
    }
}
