/*
 * Tests the two movie bottom sheets reached from the home screen: the preview sheet of a poster in
 * the popular row and the action sheet of a watch-history entry. Each flow goes from a tap to the
 * sheet, then to a button that either starts a download URL, opens the detail with flags in its
 * arguments, or deletes a history entry on the server. Helpers such as preview, names, ids and api
 * come from LibraryTest, and the detail and row lookups come from SystemTest.
 */
package com.prirafen.mainapp.main.bottomsheet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.favorites.LibraryTest
import com.prirafen.mainapp.main.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 22 and 26: the preview sheet of a home poster and the action sheet of a watch-history entry. */
class MovieSheetsTest : LibraryTest() {

    /**
     * The sheet's buttons pass their choices as key_play and key_open_download_tab, which are read
     * here from the opened detail's arguments.
     */
    private fun MainActivity.detailArgs(movieId: Int) = waitFor { detail(this, movieId) }.requireArguments()

    /** Closes the open sheet and goes back from the detail to the home screen. */
    private fun MainActivity.closeAndBack(sheet: View) {
        // The sheet stays over the detail until it is closed, so it is closed before going back.
        sheet.findViewById<View>(R.id.button_close).tap()
        onBackPressed()
        waitFor { fragment<HomeFragment>(this) }
    }

    // Job 22

    @Test
    fun thePreviewSheetShowsThePosterAndItsButtonsOpenTheMovie() {
        val activity = launch()
        // the popular row: The Ninth Lockbox (a movie) is ninth, Iron Petal Brigade (a series) second
        var sheet = activity.preview(R.id.category_5_list, 8)
        assertEquals("The Ninth Lockbox", sheet.text(R.id.movie_name))
        assertEquals("2024    Mystery・Thriller", sheet.text(R.id.movie_detail1))
        assertEquals(activity.getString(R.string.button_open_movie_label), sheet.text(R.id.tv_show_detail))
        assertEquals(listOf(true, true), listOf(R.id.button_play, R.id.button_download).map { sheet.findViewById<View>(it).isShown })
        // Drains the earlier starts, so the next call sees only the download's.
        startedUrls(activity)
        sheet.findViewById<View>(R.id.button_download).tap()
        // For a movie, download starts one activity on the sheet's downloadUrl instead of opening
        // the detail.
        assertEquals(listOf(activity.movieDetailBottomSheet!!.movieData!!.downloadUrl!!), startedUrls(activity))
        sheet.findViewById<View>(R.id.button_play).tap()
        assertTrue(activity.detailArgs(10).getBoolean("key_play"))
        // Play must leave the detail's player running.
        val playing = waitFor { detail(activity, 10)?.takeIf { it.exoPlayer?.isPlaying == true } }
        sheet.findViewById<View>(R.id.button_close).tap()
        // Going back while playing asks for confirmation, and OK leaves the detail.
        activity.onBackPressed()
        playing.exitConfirmDialog!!.findViewById<View>(R.id.btn_ok).tap()
        waitFor { fragment<HomeFragment>(activity) }
        // The preview sheet is hidden again once home is back.
        assertFalse(activity.movieDetailBottomSheet!!.isShown)

        sheet = activity.preview(R.id.category_5_list, 1)
        assertEquals("Iron Petal Brigade", sheet.text(R.id.movie_name))
        assertEquals("2022    24 episodes", sheet.text(R.id.movie_detail1))
        assertEquals(activity.getString(R.string.button_open_tv_shows_label), sheet.text(R.id.tv_show_detail))
        // For a series, download opens the detail on its download tab instead of starting a URL.
        sheet.findViewById<View>(R.id.button_download).tap()
        assertTrue(activity.detailArgs(2).getBoolean("key_open_download_tab"))
        activity.closeAndBack(sheet)
        // The detail button opens the movie with both flags false.
        activity.preview(R.id.category_5_list, 2).findViewById<View>(R.id.button_show_detail).tap()
        val args = activity.detailArgs(4)
        assertEquals(listOf(false, false), listOf(args.getBoolean("key_play"), args.getBoolean("key_open_download_tab")))
    }

    // Job 26

    @Test
    fun theHistorySheetDeletesTheEntryAndOpensTheOther() {
        signIn(1)
        val activity = launch()
        // The home row holding user 1's watch history.
        val row = fragment<HomeFragment>(activity)!!.requireView().findViewById<RecyclerView>(R.id.category_3_list)
        // Waits for the second entry, so that both names are read.
        row(row, 1)
        assertEquals(listOf("Ninefold Blade", "Lanterns of Vell"), names(row, R.id.normal_anime_name))
        row(row, 0).findViewById<View>(R.id.normal_banner_root).tap()
        // isResumed skips a sheet fragment still attached from before.
        val sheet = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<MovieHistoryActionBottomSheet>().firstOrNull { it.isResumed } }
        assertEquals("Ninefold Blade", sheet.requireView().text(R.id.movie_name))
        sheet.requireView().findViewById<View>(R.id.button_delete_history).tap()
        // The server then holds only movie 1 in the history.
        waitFor { ids(api("movie/histories")).takeIf { it == listOf(1) } }
        waitFor { names(row, R.id.normal_anime_name).takeIf { it == listOf("Lanterns of Vell") } }
        // The sheet dismisses itself after the delete.
        assertFalse(sheet.isAdded)

        row(row, 0).findViewById<View>(R.id.normal_banner_root).tap()
        val next = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<MovieHistoryActionBottomSheet>().firstOrNull { it.isResumed } }
        // Opening the detail from the sheet leaves the history on the server untouched.
        next.requireView().findViewById<View>(R.id.button_show_detail).tap()
        waitFor { detail(activity, 1) }
        assertEquals(listOf(1), ids(api("movie/histories")))
    }
}
