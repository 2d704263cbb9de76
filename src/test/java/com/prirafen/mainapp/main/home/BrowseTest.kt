/*
 * Holds what the browse and search tests share. It reads movies straight from a list's
 * MovieListAdapter and waits until a list holds enough of them. It also walks twice from a list's
 * first poster through the preview sheet's detail button to the detail screen and back. Doing the
 * round trip twice checks that the sheet and the detail open again after returning to the screen.
 */
package com.prirafen.mainapp.main.home

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.SystemTest
import com.prirafen.mainapp.main.bottomsheet.MovieDetailBottomSheet
import unnamed.MovieListAdapter

/** What the browse and search tests share: the movies of a list, and a movie's detail opened from a list's preview sheet. */
abstract class BrowseTest : SystemTest() {

    /**
     * Reads the adapter's data rather than the laid-out rows, so it also counts movies scrolled
     * out of view. The cast fails for any other adapter type.
     */
    protected fun movies(list: RecyclerView) = (list.adapter as MovieListAdapter).movies

    /** The names in the list [id] of [screen] once it shows at least [count] movies. */
    protected fun names(screen: View, id: Int, count: Int): List<String?> {
        val list = screen.findViewById<RecyclerView>(id)
        // Returns every loaded name once there are at least count movies, so callers that want
        // exactly the first n use take(n).
        return waitFor { movies(list).takeIf { it.size >= count } }.map { it.movieName }
    }

    /**
     * Twice: the first movie of [list] on [screen], its preview sheet's detail button, the detail of [movieId],
     * then the sheet's close and back to [screen].
     */
    protected fun openDetailTwice(activity: MainActivity, screen: Fragment, list: Int, movieId: Int) = repeat(2) {
        val row = waitFor { screen.requireView().findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(0)?.itemView }
        row.findViewById<View>(R.id.normal_banner_root).tap()
        // The sheet may belong to the activity's fragment manager or to the screen's child
        // fragment manager. Both are searched for a sheet whose dialog is showing.
        val sheet = waitFor {
            (activity.supportFragmentManager.fragments + screen.childFragmentManager.fragments)
                .filterIsInstance<MovieDetailBottomSheet>().firstOrNull { it.dialog?.isShowing == true }?.view
        }
        sheet.findViewById<View>(R.id.button_show_detail).tap()
        waitFor { detail(activity, movieId) }
        sheet.findViewById<View>(R.id.button_close).tap()
        // Back leaves the detail screen. The wait below then holds until the screen is visible
        // again, so the second round starts from it.
        activity.onBackPressed()
        waitFor<Fragment> { screen.takeIf { it.isVisible } }
    }
}
