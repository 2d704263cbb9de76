package com.prirafen.mainapp.main.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.SystemTest
import com.prirafen.mainapp.main.filter.FilterFragment
import com.prirafen.mainapp.main.showall.ShowAllFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import unnamed.MovieListAdapter

/** Jobs 18-20: the home rows and their paging, the show-all lists and the watch history, the Sub/Dub screens and the category dialog. */
class HomeBrowseTest : SystemTest() {

    private fun movies(list: RecyclerView) = (list.adapter as MovieListAdapter).movies

    /** The names in the list [id] of [screen] once it shows [count] movies. */
    private fun names(screen: View, id: Int, count: Int): List<String?> {
        val list = screen.findViewById<RecyclerView>(id)
        return waitFor { movies(list).takeIf { it.size == count } }.map { it.movieName }
    }

    private fun home(activity: MainActivity) = fragment<HomeFragment>(activity)!!.requireView()

    private fun showAll(activity: MainActivity): View = waitFor { fragment<ShowAllFragment>(activity)?.view }

    /** Scrolls [list] from its start to its end, which asks for the next page once the scroll stops. */
    private fun scrollToEnd(list: RecyclerView) {
        list.scrollToPosition(0)
        idle()
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        idle(2000)
    }

    // Job 18

    @Test
    fun homeRowsShowTheServersListsTheHistoryAndTheFavouriteCategories() {
        signIn(1)
        val home = home(launch())
        assertEquals(listOf("Ninefold Blade", "Iron Petal Brigade", "Starfall Couriers"), names(home, R.id.category_5_list, 20).take(3))
        assertEquals("Popular", home.findViewById<TextView>(R.id.category_5_title).text.toString())
        assertEquals(listOf("Ninefold Blade", "Lanterns of Vell"), names(home, R.id.category_3_list, 2))
        assertEquals(listOf("Second Spring Bakery", "Moonlit Apothecary", "Lanterns of Vell"), names(home, R.id.category_2_list, 20).take(3))
        assertEquals(listOf("Ninefold Blade", "Lanterns of Vell", "Moonlit Apothecary"), names(home, R.id.category_10_list, 20).take(3))
        // the user's favourites are mostly Fantasy, then Adventure
        assertEquals(listOf("Ninefold Blade", "Lanterns of Vell"), names(home, R.id.category_8_list, 8).take(2))
        assertEquals(listOf("Starfall Couriers", "Thunder Orchard Knights"), names(home, R.id.category_9_list, 5).take(2))
        val topRanked = movies(home.findViewById(R.id.category_4_list)).map { it.movieName }
        assertTrue(home.findViewById<TextView>(R.id.highlight_anime_name).text.toString() in topRanked)
        assertTrue(home.findViewById<View>(R.id.highlight).isShown)
    }

    @Test
    fun aRowPagesToTheEndAndAFailedPageIsAskedAgain() {
        val home = home(launch())
        val list = home.findViewById<RecyclerView>(R.id.category_5_list)
        names(home, R.id.category_5_list, 20)
        server.stop()
        scrollToEnd(list)
        waitFor { true.takeIf { !(list.adapter as MovieListAdapter).isLoading } }
        assertEquals(20, movies(list).size)
        server.start()
        scrollToEnd(list)
        assertEquals("Pixel Shrine Keepers", names(home, R.id.category_5_list, 30)[20])
        scrollToEnd(list)
        waitFor { true.takeIf { (list.adapter as MovieListAdapter).endReached } }
        assertEquals(30, movies(list).size)
    }

    // Job 19

    @Test
    fun showAllOpensTheWholeListAndTheWatchHistory() {
        signIn(1)
        val activity = launch()
        val home = home(activity)
        names(home, R.id.category_5_list, 20)
        home.findViewById<View>(R.id.category_5_btn_show_all).tap()
        val screen = showAll(activity)
        assertEquals("Popular", screen.findViewById<TextView>(R.id.header_title).text.toString())
        assertEquals("Ninefold Blade", names(screen, R.id.rcv_show_all, 30)[0])
        screen.findViewById<View>(R.id.btn_back).tap()
        waitFor { fragment<HomeFragment>(activity) }
        names(home, R.id.category_3_list, 2)
        home.findViewById<View>(R.id.category_3_btn_show_all).tap()
        val history = waitFor { fragment<ShowAllFragment>(activity)?.takeIf { it.historyAdapter != null }?.view }
        assertEquals(listOf("Ninefold Blade", "Lanterns of Vell"), names(history, R.id.rcv_show_all, 2))
    }

    @Test
    fun aFailedShowAllPageShowsTheErrorAndStopsRefreshing() {
        val activity = launch()
        val home = home(activity)
        names(home, R.id.category_2_list, 20)
        server.stop()
        home.findViewById<View>(R.id.category_2_btn_show_all).tap()
        val screen = showAll(activity)
        waitFor { dialog(R.string.error_title) }
        assertFalse(screen.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.refresh_data).isRefreshing)
        assertEquals(0, movies(screen.findViewById(R.id.rcv_show_all)).size)
    }

    // Job 20

    @Test
    fun subAndMovieFiltersShowOnlyThatType() {
        val activity = launch()
        home(activity).findViewById<View>(R.id.home_filter_sub).tap()
        val sub = waitFor { fragment<FilterFragment>(activity)?.view }
        assertEquals("Sub", sub.findViewById<TextView>(R.id.header_title).text.toString())
        val popular = sub.findViewById<RecyclerView>(R.id.category_4_list)
        waitFor { movies(popular).takeIf { it.size == 20 } }
        assertTrue(movies(popular).all { it.subType == "Sub" })
        assertEquals("Starfall Couriers", movies(popular)[0].movieName)
        sub.findViewById<View>(R.id.category_4_btn_show_all).tap()
        val all = showAll(activity)
        val subs = waitFor { movies(all.findViewById(R.id.rcv_show_all)).takeIf { it.size == 22 } }
        assertTrue(subs.all { it.subType == "Sub" })
        activity.onBackPressed()
        activity.onBackPressed()
        waitFor { fragment<HomeFragment>(activity) }
        home(activity).findViewById<View>(R.id.home_filter_movie).tap()
        val films = waitFor { fragment<ShowAllFragment>(activity)?.view }
        names(films, R.id.rcv_show_all, 7)
        assertTrue(movies(films.findViewById(R.id.rcv_show_all)).all { it.isMovie == true })
    }

    @Test
    fun theCategoryDialogListsTheCategoriesAndOpensTheChosenOne() {
        val activity = launch()
        waitFor { activity.viewModel.categoryData.value }
        home(activity).findViewById<View>(R.id.home_filter_category).tap()
        val dialog = waitFor { activity.categoryDialog?.takeIf { it.isShowing } }
        val list = dialog.findViewById<RecyclerView>(R.id.rcv_movie_category)
        assertEquals(12, list.adapter!!.itemCount)
        val horror = waitFor { (0 until list.childCount).map { list.getChildAt(it) as TextView }.firstOrNull { it.text == "Horror" } }
        horror.tap()
        assertFalse(dialog.isShowing)
        val screen = showAll(activity)
        assertEquals("Horror", screen.findViewById<TextView>(R.id.header_title).text.toString())
        assertEquals(listOf("Ghostlight Diner", "Whispering Terrace", "Midnight Tram Stories"), names(screen, R.id.rcv_show_all, 3))
        activity.onBackPressed()
        waitFor { fragment<HomeFragment>(activity) }
        home(activity).findViewById<View>(R.id.home_filter_category).tap()
        dialog.findViewById<View>(R.id.button_close).tap()
        assertFalse(dialog.isShowing)
        ShadowDialog.reset()
    }
}
