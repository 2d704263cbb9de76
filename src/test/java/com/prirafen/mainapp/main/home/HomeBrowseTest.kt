/*
 * Drives the home screen of MainActivity against the stub server's seed data. It checks what the
 * rows, show-all lists, watch history, Sub screen, Movie and Series filters and category dialog
 * show. Each test launches the activity, finds the home or FilterFragment view and taps buttons.
 * It waits on the lists' adapters and compares movie names, in order, with the seed. The private
 * helpers find the home view and the show-all screen, scroll a list to its end to ask for the next
 * page, and check each row's show-all button. The paging and error tests stop and restart the
 * server so that requests fail.
 */
package com.prirafen.mainapp.main.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.prirafen.R
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.MovieDetailBottomSheet
import com.prirafen.mainapp.main.filter.FilterFragment
import com.prirafen.mainapp.main.showall.ShowAllFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.MovieListAdapter

/** Jobs 18-20: the home rows and their paging, the show-all lists and the watch history, the Sub/Dub screens and the category dialog. */
class HomeBrowseTest : BrowseTest() {

    /**
     * Needs HomeFragment to be added; the !! throws otherwise.
     */
    private fun home(activity: MainActivity) = fragment<HomeFragment>(activity)!!.requireView()

    private fun showAll(activity: MainActivity): View = waitFor { fragment<ShowAllFragment>(activity)?.view }

    /** Scrolls [list] from its start to its end, which asks for the next page once the scroll stops. */
    private fun scrollToEnd(list: RecyclerView) {
        // Jumping to 0 first makes the smooth scroll cross the whole list, so the scroll to the
        // end still happens when the list already sat at its end.
        list.scrollToPosition(0)
        idle()
        // The last position is itemCount - 1, and the !! requires the adapter to be set.
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        // Two seconds of idling let the smooth scroll settle and the paging request it sets off
        // run.
        idle(2000)
    }

    /**
     * Each show-all button of [rows] (list, button, title) on [screen] opens a list under the row's title that
     * starts with the row's movies; back returns to [screen].
     */
    private fun checkShowAll(activity: MainActivity, screen: View, rows: List<Triple<Int, Int, Int>>) {
        for ((list, button, title) in rows) {
            // Waits until the row has at least one movie and keeps every name loaded, so the
            // show-all list is compared against all of them.
            val row = names(screen, list, 1)
            screen.findViewById<View>(button).tap()
            val all = showAll(activity)
            val name = screen.findViewById<TextView>(title).text.toString()
            assertEquals(name, all.findViewById<TextView>(R.id.header_title).text.toString())
            // The show-all list must start with the row's names in the same order; take(row.size)
            // ignores any pages loaded beyond them. The first argument is the failure message, so
            // a failure names the row's title.
            assertEquals(name, row, names(all, R.id.rcv_show_all, row.size).take(row.size))
            activity.onBackPressed()
            // The next row's button is tapped only once this screen is shown again.
            waitFor { screen.takeIf { it.isShown } }
        }
    }

    // Job 18

    @Test
    fun homeRowsShowTheServersListsTheHistoryAndTheFavouriteCategories() {
        // signIn(1) comes before launch, so the history and favourite-category rows are user 1's.
        signIn(1)
        val home = home(launch())
        // Waits until the row holds 20 movies, then checks only its first three.
        assertEquals(listOf("Ninefold Blade", "Iron Petal Brigade", "Starfall Couriers"), names(home, R.id.category_5_list, 20).take(3))
        assertEquals("Popular", home.findViewById<TextView>(R.id.category_5_title).text.toString())
        assertEquals(listOf("Ninefold Blade", "Lanterns of Vell"), names(home, R.id.category_3_list, 2))
        assertEquals(listOf("Second Spring Bakery", "Moonlit Apothecary", "Lanterns of Vell"), names(home, R.id.category_2_list, 20).take(3))
        assertEquals(listOf("Ninefold Blade", "Lanterns of Vell", "Moonlit Apothecary"), names(home, R.id.category_10_list, 20).take(3))
        // the user's favourites are mostly Fantasy, then Adventure, then Action
        assertEquals(listOf("Ninefold Blade", "Lanterns of Vell"), names(home, R.id.category_8_list, 8).take(2))
        assertEquals(listOf("Starfall Couriers", "Thunder Orchard Knights"), names(home, R.id.category_9_list, 5).take(2))
        assertEquals(listOf("Ninefold Blade", "Iron Petal Brigade"), names(home, R.id.category_11_list, 5).take(2))
        assertEquals(listOf("Fantasy", "Adventure", "Action"),
            listOf(R.id.category_8_title, R.id.category_9_title, R.id.category_11_title).map { home.findViewById<TextView>(it).text.toString() })
        // The highlight's name must be one of the top-ranking row's movies, read from category_4's
        // adapter.
        val topRanked = movies(home.findViewById(R.id.category_4_list)).map { it.movieName }
        assertTrue(home.findViewById<TextView>(R.id.highlight_anime_name).text.toString() in topRanked)
        assertTrue(home.findViewById<View>(R.id.highlight).isShown)
    }

    @Test
    fun theHighlightsDetailShowsItsPreviewAndPlayOpensItsDetail() {
        val activity = launch()
        val home = home(activity)
        waitFor { home.findViewById<View>(R.id.highlight).takeIf { it.isShown } }
        // the banner is laid out before the top-ranking page picks its movie
        waitFor { home.findViewById<TextView>(R.id.highlight_anime_name).text.takeIf { it.isNotEmpty() } }
        // highlightItem is read only after the name text is filled, so it holds the movie the
        // banner shows.
        val highlight = fragment<HomeFragment>(activity)!!.highlightItem
        assertEquals(highlight.movieName, home.findViewById<TextView>(R.id.highlight_anime_name).text.toString())
        home.findViewById<View>(R.id.highlight_button_detail).tap()
        // The sheet is found as the activity's MovieDetailBottomSheet whose dialog is showing.
        val sheet = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<MovieDetailBottomSheet>().firstOrNull { it.dialog?.isShowing == true } }
        assertEquals(highlight.movieName, sheet.requireView().findViewById<TextView>(R.id.movie_name).text.toString())
        sheet.requireView().findViewById<View>(R.id.button_close).tap()
        home.findViewById<View>(R.id.highlight_button_play).tap()
        // Play goes straight to the highlight's detail without passing through the sheet.
        waitFor { detail(activity, highlight.id!!) }
    }

    @Test
    fun aRowPagesToTheEndAndAFailedPageIsAskedAgain() {
        val home = home(launch())
        val list = home.findViewById<RecyclerView>(R.id.category_5_list)
        // The first 20 movies are loaded before the server stops, so only the next page's request
        // fails.
        names(home, R.id.category_5_list, 20)
        server.stop()
        scrollToEnd(list)
        // With the server stopped the page request fails. The wait ends when the adapter stops
        // loading, and the row must still hold exactly 20.
        waitFor { true.takeIf { !(list.adapter as MovieListAdapter).isLoading } }
        assertEquals(20, movies(list).size)
        server.start()
        // After the restart, scrolling to the end again asks for the failed page once more. That
        // page brings the row to 30 movies, and index 20 is its first movie.
        scrollToEnd(list)
        assertEquals("Pixel Shrine Keepers", names(home, R.id.category_5_list, 30)[20])
        scrollToEnd(list)
        // A third scroll finds nothing more: endReached is set and the count stays at 30, so this
        // row pages as 20 and then 10.
        waitFor { true.takeIf { (list.adapter as MovieListAdapter).endReached } }
        assertEquals(30, movies(list).size)
    }

    // Job 19

    @Test
    fun everyShowAllOpensTheWholeListOfItsRowAndTheHistoryIsTheUsers() {
        signIn(1)
        val activity = launch()
        val home = home(activity)
        // Every row that has a show-all button is checked. category_6 is left out because its
        // button is not shown.
        checkShowAll(activity, home, listOf(
            Triple(R.id.category_2_list, R.id.category_2_btn_show_all, R.id.category_2_title),
            Triple(R.id.category_3_list, R.id.category_3_btn_show_all, R.id.category_3_title),
            Triple(R.id.category_4_list, R.id.category_4_btn_show_all, R.id.category_4_title),
            Triple(R.id.category_5_list, R.id.category_5_btn_show_all, R.id.category_5_title),
            Triple(R.id.category_7_list, R.id.category_7_btn_show_all, R.id.category_7_title),
            Triple(R.id.category_8_list, R.id.category_8_btn_show_all, R.id.category_8_title),
            Triple(R.id.category_9_list, R.id.category_9_btn_show_all, R.id.category_9_title),
            Triple(R.id.category_10_list, R.id.category_10_btn_show_all, R.id.category_10_title),
            Triple(R.id.category_11_list, R.id.category_11_btn_show_all, R.id.category_11_title)
        ))
        assertFalse(home.findViewById<View>(R.id.category_6_btn_show_all).isShown)
        // category_3 holds the watch history. Its show-all screen must list user 1's history and
        // use the history adapter.
        home.findViewById<View>(R.id.category_3_btn_show_all).tap()
        val history = showAll(activity)
        assertEquals(listOf("Ninefold Blade", "Lanterns of Vell"), names(history, R.id.rcv_show_all, 2))
        assertTrue(fragment<ShowAllFragment>(activity)!!.historyAdapter != null)
    }

    @Test
    fun aFailedShowAllPageShowsTheErrorAndStopsRefreshing() {
        val activity = launch()
        val home = home(activity)
        // The row is loaded first, so the failure below comes only from the show-all screen's own
        // request.
        names(home, R.id.category_2_list, 20)
        server.stop()
        home.findViewById<View>(R.id.category_2_btn_show_all).tap()
        val screen = showAll(activity)
        // The failed request must show the error dialog, stop the refresh spinner and leave the
        // list empty.
        waitFor { dialog(R.string.error_title) }
        assertFalse(screen.findViewById<SwipeRefreshLayout>(R.id.refresh_data).isRefreshing)
        assertEquals(0, movies(screen.findViewById(R.id.rcv_show_all)).size)
    }

    // Job 20

    @Test
    fun theSubScreenAndTheMovieAndSeriesFiltersShowOnlyThatType() {
        val activity = launch()
        home(activity).findViewById<View>(R.id.home_filter_sub).tap()
        val sub = waitFor { fragment<FilterFragment>(activity)?.view }
        assertEquals("Sub", sub.findViewById<TextView>(R.id.header_title).text.toString())
        // The Sub screen's category_4 row starts with the expected movie and holds only movies
        // whose subType is Sub.
        assertEquals("Starfall Couriers", names(sub, R.id.category_4_list, 20)[0])
        assertTrue(movies(sub.findViewById(R.id.category_4_list)).all { it.subType == "Sub" })
        val rows = listOf(
            Triple(R.id.category_2_list, R.id.category_2_btn_show_all, R.id.category_2_title),
            Triple(R.id.category_3_list, R.id.category_3_btn_show_all, R.id.category_3_title),
            Triple(R.id.category_4_list, R.id.category_4_btn_show_all, R.id.category_4_title),
            Triple(R.id.category_5_list, R.id.category_5_btn_show_all, R.id.category_5_title),
            Triple(R.id.category_6_list, R.id.category_6_btn_show_all, R.id.category_6_title)
        )
        // the same show-all again after back opens it again
        checkShowAll(activity, sub, rows.take(1) + rows)
        // On the Sub screen, category_4's show-all must reach 22 movies, and every one must be
        // Sub.
        sub.findViewById<View>(R.id.category_4_btn_show_all).tap()
        assertTrue(waitFor { movies(showAll(activity).findViewById(R.id.rcv_show_all)).takeIf { it.size == 22 } }.all { it.subType == "Sub" })
        // The first back leaves the show-all list and the second leaves the Sub screen.
        activity.onBackPressed()
        activity.onBackPressed()
        waitFor { fragment<HomeFragment>(activity) }
        // The Movie filter opens a show-all list directly, not a filter screen.
        home(activity).findViewById<View>(R.id.home_filter_movie).tap()
        val films = showAll(activity)
        // Waits for at least 7 films before checking that each one has isMovie true. The Series
        // list below waits for 23.
        names(films, R.id.rcv_show_all, 7)
        assertTrue(movies(films.findViewById(R.id.rcv_show_all)).all { it.isMovie == true })
        activity.onBackPressed()
        waitFor { fragment<HomeFragment>(activity) }
        home(activity).findViewById<View>(R.id.home_filter_series).tap()
        val series = showAll(activity)
        names(series, R.id.rcv_show_all, 23)
        assertTrue(movies(series.findViewById(R.id.rcv_show_all)).all { it.isMovie == false })
    }

    @Test
    fun theCategoryDialogListsTheCategoriesAndOpensTheChosenOne() {
        val activity = launch()
        // Waits for the categories to load first, so the dialog opens with its entries.
        waitFor { activity.viewModel.categoryData.value }
        home(activity).findViewById<View>(R.id.home_filter_category).tap()
        val dialog = waitFor { activity.categoryDialog?.takeIf { it.isShowing } }
        val list = dialog.findViewById<RecyclerView>(R.id.rcv_movie_category)
        // The seed gives 12 categories.
        assertEquals(12, list.adapter!!.itemCount)
        // Only laid-out children are searched, so the wait holds until the Horror row has been
        // drawn.
        val horror = waitFor { (0 until list.childCount).map { list.getChildAt(it) as TextView }.firstOrNull { it.text == "Horror" } }
        horror.tap()
        // Choosing a category closes the dialog, and then the show-all screen opens for that
        // category.
        assertFalse(dialog.isShowing)
        val screen = showAll(activity)
        assertEquals("Horror", screen.findViewById<TextView>(R.id.header_title).text.toString())
        assertEquals(listOf("Ghostlight Diner", "Whispering Terrace", "Midnight Tram Stories"), names(screen, R.id.rcv_show_all, 3))
        // 5 is the id whose detail must open from the first Horror movie on each of the two
        // rounds.
        openDetailTwice(activity, fragment<ShowAllFragment>(activity)!!, R.id.rcv_show_all, 5)
        activity.onBackPressed()
        waitFor { fragment<HomeFragment>(activity) }
        home(activity).findViewById<View>(R.id.home_filter_category).tap()
        // The dialog found earlier is tapped again, so this relies on the activity showing the
        // same dialog instance the second time.
        dialog.findViewById<View>(R.id.button_close).tap()
        assertFalse(dialog.isShowing)
    }
}
