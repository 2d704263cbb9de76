/*
 * Tests the search screen through the UI on BrowseTest's helpers: opening it from home, downloads
 * and favourites, keyword search, the category filter, the most-searched ranking and the recent
 * keywords stored in Room. Every check on results goes through found, which waits for the
 * searching indicator to hide before reading the list. storedKeywords reads the Room table off the
 * main thread and blocks until it has the rows, so it can be compared right after a search.
 */
package com.prirafen.mainapp.main.search

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.base.ui.BottomNavigation
import com.prirafen.base.ui.BottomNavigation.TabPosition
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.download.DownloadListFragment
import com.prirafen.mainapp.main.favorites.FavoritesFragment
import com.prirafen.mainapp.main.home.BrowseTest
import com.prirafen.mainapp.main.home.HomeFragment
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import unnamed.FilterAdapter
import unnamed.SearchHistoryDao
import unnamed.SearchRankingAdapter

/** Job 21: search by keyword and category, the most searched movies, the recent keywords kept in Room. */
class SearchTest : BrowseTest() {

    private fun openSearch(activity: MainActivity): View {
        // The screen opens from the search button on the home fragment.
        fragment<HomeFragment>(activity)!!.requireView().findViewById<View>(R.id.btn_search).tap()
        return waitFor { fragment<SearchFragment>(activity)?.view }
    }

    private fun View.search(keyword: String) {
        // The text is set before the tap so the search runs with this keyword.
        findViewById<EditText>(R.id.edt_search).setText(keyword)
        findViewById<View>(R.id.btn_search).tap()
    }

    /**
     * Reads the movies bound to the result list through BrowseTest's movies helper.
     */
    private fun results(screen: View) = movies(screen.findViewById(R.id.rcv_movie_search_result))

    /** The names found once the search has answered. */
    private fun found(screen: View): List<String?> {
        // true.takeIf turns the check into the non-null value waitFor needs; it returns as soon as
        // the indicator is not shown.
        waitFor { true.takeIf { !screen.findViewById<View>(R.id.searching).isShown } }
        return results(screen).map { it.movieName }
    }

    /** The keywords in the Room table, newest first (Room refuses the main thread). */
    private fun storedKeywords(): List<String> = Executors.newSingleThreadExecutor().submit<List<String>> {
        KoinContextHandler.get().get<SearchHistoryDao>().getAll().map { it.keyWord }
    }.get()

    private fun rows(list: RecyclerView): List<View> {
        // Only rows already attached to the RecyclerView are returned, so this lists what is laid
        // out, not every adapter item.
        waitFor { list.takeIf { it.childCount > 0 } }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun aKeywordFindsItsMoviesIsKeptAndAChosenResultIsTracked() {
        val activity = launch()
        val screen = openSearch(activity)
        val ranking = screen.findViewById<RecyclerView>(R.id.rcv_movie_search_ranking)
        // The ranking counts as loaded once it holds exactly 10 movies.
        val top = waitFor { (ranking.adapter as SearchRankingAdapter).takeIf { it.itemCount == 10 } }
        assertEquals(listOf("Ninefold Blade", "Moonlit Apothecary", "Lanterns of Vell"), top.items.take(3).map { it.movieName })
        assertTrue(ranking.isShown)
        // Tapping the top-ranked movie opens its detail sheet over the search screen.
        rows(ranking)[0].tap()
        val sheet = waitFor { fragment<SearchFragment>(activity)!!.movieDetailBottomSheet?.takeIf { it.dialog?.isShowing == true }?.view }
        assertEquals("Ninefold Blade", sheet.findViewById<TextView>(R.id.movie_name).text.toString())
        sheet.findViewById<View>(R.id.button_close).tap()
        screen.search("lantern")
        assertEquals(listOf("Lanterns of Vell", "Lantern Street Nine"), found(screen))
        // The ranking hides once results show.
        assertFalse(ranking.isShown)
        // A successful search stores its keyword in Room.
        assertEquals(listOf("lantern"), storedKeywords())
        // each chosen result counts for the movie's search ranking; back from its detail the search still opens it
        openDetailTwice(activity, fragment<SearchFragment>(activity)!!, R.id.rcv_movie_search_result, 1)
        // The movie's searchCount is read under the store's lock, since the server thread writes
        // it while the app runs.
        waitFor { synchronized(server.store) { server.movies.movie(1).searchCount }.takeIf { it == 642 } }
    }

    @Test
    fun theCategoryNarrowsTheSearchAndNothingFoundSaysSo() {
        val activity = launch()
        val screen = openSearch(activity)
        // The filter sheet's options come from the loaded categories, so the test waits for them
        // first.
        waitFor { activity.viewModel.categoryData.value }
        screen.findViewById<View>(R.id.search_category_filter).tap()
        val sheet = waitFor { fragment<SearchFragment>(activity)!!.filterBottomSheet?.view }
        fun tick(name: String) {
            val list = sheet.findViewById<RecyclerView>(R.id.rcv_filter)
            val position = (list.adapter as FilterAdapter).filters.indexOfFirst { it.title == name }
            list.scrollToPosition(position)
            waitFor { list.findViewHolderForAdapterPosition(position)?.itemView }.performClick()
            // Ticking a category reruns the current search, and idle lets that request go out.
            idle()
        }
        fun label() = screen.findViewById<TextView>(R.id.search_category_filter).text.toString()
        tick("Mystery")
        assertEquals("Mystery", label())
        screen.search("lantern")
        // With Mystery ticked only one of the two keyword matches is left.
        assertEquals(listOf("Lantern Street Nine"), found(screen))
        // a second ticked category searches both, and with none ticked every category
        screen.search("the")
        assertEquals(listOf("The Ninth Lockbox", "The Mirror Librarian", "Moonlit Apothecary"), found(screen))
        tick("Sci-Fi")
        // The label joins ticked categories with a comma and a space.
        assertEquals("Mystery, Sci-Fi", label())
        // The search reruns with both categories without another tap, so one more movie joins the
        // results.
        assertEquals(listOf("The Ninth Lockbox", "The Mirror Librarian", "Moonlit Apothecary", "Under the Glass Sea"), found(screen))
        tick("Mystery")
        // Unticking Mystery leaves only the Sci-Fi match.
        assertEquals(listOf("Under the Glass Sea"), found(screen))
        tick("Sci-Fi")
        // With none ticked the label returns to the default text and every category is searched.
        assertEquals(activity.getString(R.string.label_category), label())
        assertTrue("The Quiet Orchard" in found(screen))
        tick("Mystery")
        // found is called only so this search finishes before the next one starts.
        found(screen)
        screen.search("zeppelin")
        assertEquals(emptyList<String>(), found(screen))
        assertTrue(screen.findViewById<View>(R.id.not_found_movie).isShown)
        server.stop()
        screen.search("lantern")
        assertEquals(emptyList<String>(), found(screen))
        // A failed request looks the same as no matches: empty results and the not-found view.
        assertTrue(screen.findViewById<View>(R.id.not_found_movie).isShown)
    }

    @Test
    fun recentKeywordsSearchAgainAndCanBeRemoved() {
        val activity = launch()
        val screen = openSearch(activity)
        screen.search("blade")
        found(screen)
        screen.search("orchard")
        assertEquals(listOf("Thunder Orchard Knights", "The Quiet Orchard"), found(screen))
        // Clearing the text brings back the recent keywords list.
        screen.findViewById<EditText>(R.id.edt_search).setText("")
        val history = screen.findViewById<RecyclerView>(R.id.rcv_search_history)
        waitFor { history.takeIf { it.isShown } }
        val keywords = rows(history)
        // The list shows the newest keyword first.
        assertEquals(listOf("orchard", "blade"), keywords.map { it.findViewById<TextView>(R.id.search_history_key_word).text.toString() })
        keywords[1].performClick()
        assertEquals(listOf("Ninefold Blade"), found(screen))
        // Searching an older keyword again moves it to the front of the stored order.
        assertEquals(listOf("blade", "orchard"), storedKeywords())
        screen.findViewById<EditText>(R.id.edt_search).setText("")
        // The remove button on the second row deletes that keyword from Room, and the adapter then
        // shrinks to one item.
        rows(history)[1].findViewById<View>(R.id.search_history_remove).tap()
        waitFor { storedKeywords().takeIf { it == listOf("blade") } }
        waitFor { history.takeIf { it.adapter!!.itemCount == 1 } }
    }

    @Test
    fun theDownloadsSearchBoxSearchesItsTextAndFavouritesOpenTheSameScreen() {
        val activity = launch()
        val nav = activity.view<BottomNavigation>(R.id.bottom_navigation) as ViewGroup
        nav.getChildAt(TabPosition.DOWNLOAD_TAB.ordinal).tap()
        val downloads = waitFor { fragment<DownloadListFragment>(activity)?.view }
        downloads.findViewById<EditText>(R.id.edt_search).setText("blade")
        // The downloads search box opens the search screen with its text already entered and the
        // category left at its default.
        downloads.findViewById<View>(R.id.button_search).tap()
        val screen = waitFor { fragment<SearchFragment>(activity)?.view }
        assertEquals(listOf("Ninefold Blade"), found(screen))
        assertEquals("blade", screen.findViewById<EditText>(R.id.edt_search).text.toString())
        assertEquals(activity.getString(R.string.label_category), screen.findViewById<TextView>(R.id.search_category_filter).text.toString())
        nav.getChildAt(TabPosition.FAVORITES_TAB.ordinal).tap()
        waitFor { fragment<FavoritesFragment>(activity)?.view }!!.findViewById<View>(R.id.button_search).tap()
        // Favourites brings back the same search view, so the earlier results are still bound and
        // are read without waiting.
        assertEquals(screen, waitFor { fragment<SearchFragment>(activity)?.view })
        assertEquals(listOf("Ninefold Blade"), results(screen).map { it.movieName })
    }
}
