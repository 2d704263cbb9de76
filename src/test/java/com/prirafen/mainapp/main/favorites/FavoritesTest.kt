/*
 * Checks favourites and playlists end to end. The UI is driven through the inherited LibraryTest
 * helpers, while server state is read and set through api, so assertions pair what a screen shows
 * with what the server holds. The helpers share one shape: open a sheet, wait until its fragment
 * is resumed and has a view, tap a row, then poll the server until the change lands. Playlist
 * sheets always put ALL at row 0, so Weekend, the seed's playlist 1, is row 1 and a newly created
 * playlist follows it.
 */
package com.prirafen.mainapp.main.favorites

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.base.ui.BottomNavigation.TabPosition
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.playlist.PlayListBottomSheetFragment
import com.prirafen.mainapp.main.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 35-37: favourites added and removed through a playlist, the playlists, and the Favorites screen. */
class FavoritesTest : LibraryTest() {

    /**
     * Reads the resource id Robolectric recorded when the drawable was created, so assertions
     * compare against R.drawable ids such as ic_add.
     */
    private fun icon(view: View, id: Int = R.id.button_add_watchlist): Int = shadowOf(view.findViewById<ImageView>(id).drawable).createdFromResId

    /** Picks Weekend (the seed's playlist 1) in the [sheet] once it shows; the stand-in then has [movieId] in it. */
    private fun pickWeekend(movieId: Int, sheet: () -> PlayListBottomSheetFragment?) {
        // Row 1 is chosen because row 0 of every playlist sheet is ALL.
        row(waitFor { sheet()?.takeIf { it.isResumed }?.view }.findViewById(R.id.rcv_play_list), 1).tap()
        // Polls playlist 1's favourites on the server until movieId appears, so callers check
        // icons only after the add has landed.
        waitFor { ids(api("user/favorites?play_list_id=1")).takeIf { movieId in it } }
    }

    /** The seed's user 1 (favourites 6 and 1, and 11 and 4 in the playlist Weekend) on the Favorites screen. */
    private fun openFavorites(): Pair<MainActivity, FavoritesFragment> {
        signIn(1)
        val activity = launch()
        activity.tab(TabPosition.FAVORITES_TAB)
        return activity to waitFor { fragment<FavoritesFragment>(activity)?.takeIf { it.view != null } }
    }

    /** Opens the playlist sheet from the Favorites screen's playlist card and returns its list. */
    private fun FavoritesFragment.playLists(): RecyclerView {
        requireView().findViewById<View>(R.id.rl_play_list_selected).tap()
        // Taps the card, then waits until the sheet is resumed. The returned list belongs to that
        // sheet instance, so each call opens and returns a new one.
        return waitFor { playListSheet?.takeIf { it.isResumed }?.view }.findViewById(R.id.rcv_play_list)
    }

    /** The user's playlists on the stand-in: name to id. */
    private fun serverPlayLists(): Map<Any?, Int> = (api("user/play-list") as List<*>).map { it as Map<*, *> }
        .associate { it["play_list_name"] to (it["id"] as Number).toInt() }

    /** Asks the playlist sheet [sheet] for a new playlist named [name]. */
    private fun addPlayList(sheet: View, name: String) {
        sheet.findViewById<View>(R.id.btn_add_new_play_list).tap()
        val input = ShadowDialog.getLatestDialog() as AlertDialog
        input.findViewById<EditText>(R.id.et_input_play_list_name)!!.setText(name)
        // Presses the positive button, then idles so the create request and any toast finish
        // before the caller checks.
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    // Job 35

    @Test
    fun thePlusOfThePreviewAddsToANewPlaylistAndTakesTheMovieOut() {
        signIn(1)
        val activity = launch()
        // Preview position 1 of category 5 is movie 2, Iron Petal Brigade, shown with the plain
        // add icon because it is not yet a favourite.
        val sheet = activity.preview(R.id.category_5_list, 1)
        assertEquals(listOf("Iron Petal Brigade", R.drawable.ic_add), listOf(sheet.text(R.id.movie_name), icon(sheet)))
        sheet.findViewById<View>(R.id.button_add_watchlist).tap()
        val lists = waitFor { activity.playListSheet?.takeIf { it.isResumed }?.view }
        val rows = lists.findViewById<RecyclerView>(R.id.rcv_play_list)
        assertEquals(listOf("ALL", "Weekend"), names(rows, R.id.play_list_name))
        addPlayList(lists, "Night")
        waitFor { names(rows, R.id.play_list_name).takeIf { it == listOf("ALL", "Weekend", "Night") } }
        // Row 2 is Night, created just before, after ALL and Weekend.
        row(rows, 2).tap()
        // Night's id is looked up by name on the server, and its favourites must be exactly movie
        // 2.
        waitFor { ids(api("user/favorites?play_list_id=" + serverPlayLists()["Night"])).takeIf { it == listOf(2) } }
        assertEquals(R.drawable.ic_favorite_pink_36, icon(sheet))
        // Picking a playlist closes the sheet.
        assertFalse(activity.playListSheet!!.isAdded)
        // A second tap on the now pink plus removes movie 2 from favourites directly, with no
        // playlist sheet in between.
        sheet.findViewById<View>(R.id.button_add_watchlist).tap()
        waitFor { ids(api("user/favorites")).takeIf { 2 !in it } }
        assertEquals(R.drawable.ic_add, icon(sheet))
    }

    @Test
    fun theDetailsHeartAddsToTheChosenPlaylist() {
        signIn(1)
        val activity = launch()
        // Waits first for the activity's playlists to load.
        waitFor { activity.viewModel.playLists.value }
        activity.preview(R.id.category_5_list, 1).run { findViewById<View>(R.id.button_show_detail).tap(); findViewById<View>(R.id.button_close).tap() }
        // Polls until the detail for movie 2 has its data before its heart is tapped.
        val detail = waitFor { detail(activity, 2)?.takeIf { it.movieViewModel.movieDetailLiveData.value != null } }
        detail.requireView().findViewById<View>(R.id.button_add_watchlist).tap()
        pickWeekend(2) { detail.playListSheet }
        assertEquals(R.drawable.ic_favorite_pink_36, icon(detail.requireView(), R.id.icon_favorite))
    }

    @Test
    fun theHighlightsPlusAddsItsMovieToTheChosenPlaylist() {
        signIn(1)
        // the highlight is any movie of the top ranking: none is a favourite
        for (id in listOf(1, 4, 6, 11)) api("movie/$id/favorite", """{"is_favorite": false}""")
        val home = fragment<HomeFragment>(launch())!!
        // Waits until the highlight's plus has a click listener, which shows the highlight has
        // been bound.
        val plus = waitFor { home.view?.findViewById<View>(R.id.highlight_button_add_watchlist)?.takeIf { it.hasOnClickListeners() } }
        plus.tap()
        // The movie id comes from the highlight the fragment bound, since any top-ranked movie may
        // be picked.
        pickWeekend(home.highlightItem.id!!) { home.playListSheet }
        assertEquals(R.drawable.ic_favorite_pink_36, icon(home.requireView(), R.id.ic_button_watch_list))
    }

    @Test
    fun thePlusOfTheFavoritesScreensSheetRemovesTheFavourite() {
        val (_, screen) = openFavorites()
        val grid = screen.requireView().findViewById<RecyclerView>(R.id.rcv_favorites)
        // Grid row 0 is Ninefold Blade, movie 6, the first favourite.
        row(grid, 0).findViewById<View>(R.id.normal_banner_root).tap()
        val sheet = waitFor { screen.movieDetailSheet?.takeIf { it.isResumed }?.view }
        assertEquals("Ninefold Blade", sheet.text(R.id.movie_name))
        sheet.findViewById<View>(R.id.button_add_watchlist).tap()
        // Removing 6 leaves 1, 11 and 4 on the server in that order. The grid and the count
        // follow, going from 4 anime to 3 anime.
        waitFor { ids(api("user/favorites")).takeIf { it == listOf(1, 11, 4) } }
        waitFor { names(grid, R.id.normal_anime_name).takeIf { it == listOf("Lanterns of Vell", "Moonlit Apothecary", "Starfall Couriers") } }
        assertEquals("3 anime", screen.requireView().text(R.id.total_anime))
    }

    // Job 36

    @Test
    fun thePlaylistSheetCreatesAPlaylistAndDeletesOneAfterConfirming() {
        val (activity, screen) = openFavorites()
        val rows = screen.playLists()
        val sheet = screen.playListSheet!!.requireView()
        addPlayList(sheet, "")
        // An empty name is rejected with a toast; the next assertions show that no playlist was
        // created for it.
        assertEquals(activity.getString(R.string.error_empty_input), ShadowToast.getTextOfLatestToast())
        addPlayList(sheet, "Night")
        waitFor { names(rows, R.id.play_list_name).takeIf { it == listOf("ALL", "Weekend", "Night") } }
        assertEquals(listOf("Weekend", "Night"), serverPlayLists().keys.toList())
        // ALL cannot be deleted, since its row hides the delete button.
        assertEquals(View.GONE, row(rows, 0).findViewById<View>(R.id.btn_delete).visibility)

        row(rows, 1).findViewById<View>(R.id.btn_delete).tap()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.delete_play_list_confirm, "Weekend"), confirm.findViewById<TextView>(R.id.description).text.toString())
        confirm.findViewById<View>(R.id.btn_ok).tap()
        waitFor { names(rows, R.id.play_list_name).takeIf { it == listOf("ALL", "Night") } }
        assertEquals(listOf("Night"), serverPlayLists().keys.toList())
        // Deleting Weekend also took its movies 11 and 4 out of the user's favourites, leaving 6
        // and 1.
        assertEquals(listOf(6, 1), ids(api("user/favorites")))
    }

    // Job 37

    @Test
    fun favoritesShowEveryFavouriteThenThoseOfTheChosenPlaylist() {
        val (activity, screen) = openFavorites()
        val view = screen.requireView()
        val grid = view.findViewById<RecyclerView>(R.id.rcv_favorites)
        waitFor { names(grid, R.id.normal_anime_name).takeIf { it.size == 4 } }
        // Under ALL, the grid lists every favourite in the server's order: 6, 1, 11, 4.
        assertEquals(listOf("Ninefold Blade", "Lanterns of Vell", "Moonlit Apothecary", "Starfall Couriers"), names(grid, R.id.normal_anime_name))
        assertEquals(listOf("ALL", "4 anime"), listOf(view.text(R.id.play_list_name), view.text(R.id.total_anime)))
        // Choosing Weekend narrows the grid to its movies 11 and 4, and the header shows its name
        // and a count of 2.
        row(screen.playLists(), 1).tap()
        waitFor { names(grid, R.id.normal_anime_name).takeIf { it == listOf("Moonlit Apothecary", "Starfall Couriers") } }
        assertEquals(listOf("Weekend", "2 anime"), listOf(view.text(R.id.play_list_name), view.text(R.id.total_anime)))
        val rows = screen.playLists()
        // The reopened sheet marks the chosen playlist: ALL's check is invisible and Weekend's is
        // visible.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), (0..1).map { row(rows, it).findViewById<View>(R.id.ic_checked).visibility })
        screen.playListSheet!!.dismiss()
        // shown again, the screen reloads its playlist
        activity.tab(TabPosition.HOME_TAB)
        // Movie 2 is added to Weekend on the server while the Favorites tab is hidden, so only a
        // reload can show it.
        api("movie/2/favorite", """{"is_favorite": true, "play_list_id": 1}""")
        activity.tab(TabPosition.FAVORITES_TAB)
        waitFor { names(grid, R.id.normal_anime_name).takeIf { it.size == 3 } }
        // Weekend stays chosen, and movie 2 is listed first, ahead of 11 and 4.
        assertEquals(listOf("Iron Petal Brigade", "Moonlit Apothecary", "Starfall Couriers"), names(grid, R.id.normal_anime_name))
        assertEquals("3 anime", view.text(R.id.total_anime))
    }
}
