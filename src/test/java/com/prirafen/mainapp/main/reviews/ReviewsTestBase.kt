/*
 * Gives the review tests three helpers on top of SystemTest: open the reviews tab as a signed-in
 * user, read the post ids the list holds, and lay out the card of a given post. card looks up its
 * position through ids, so a card is always found at the adapter's current row for that post, even
 * after rows are added or removed.
 */
package com.prirafen.mainapp.main.reviews

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.base.ui.BottomNavigation
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.SystemTest
import com.prirafen.stubserver.StubStore

/** What the review job tests share: the reviews tab, its cards and the stand-in's users. */
abstract class ReviewsTestBase : SystemTest() {

    /** Reads the stand-in's store while its server thread keeps out. */
    protected fun <T> store(read: StubStore.() -> T): T = synchronized(server.store) { server.store.read() }

    /** Launches the app as the seed's user [userId] and opens the reviews tab once its first page shows. */
    protected fun openReviews(userId: Int = 1, activity: MainActivity? = null): Pair<MainActivity, ReviewsFragment> {
        // A passed activity is reused without signing in again; otherwise the user signs in before
        // launch so the app starts signed in.
        val shell = activity ?: signIn(userId).let { launch() }
        val nav = shell.view<BottomNavigation>(R.id.bottom_navigation) as ViewGroup
        nav.getChildAt(BottomNavigation.TabPosition.REVIEWS_TAB.ordinal).tap()
        val screen = waitFor { fragment<ReviewsFragment>(shell) }
        // The tab counts as loaded only with more than one row, so a list holding a single row is
        // not taken for a loaded page.
        waitFor { screen.reviewAdapter?.itemCount?.takeIf { it > 1 } }
        return shell to screen
    }

    /** The review post ids the list holds, ad rows included (they have negative ids). */
    protected fun ids(screen: ReviewsFragment): List<Int?> = screen.reviewAdapter!!.reviewItems.map { it.reviewPost?.id }

    /** The laid-out card of the review [postId]. */
    protected fun card(screen: ReviewsFragment, postId: Int): View {
        val list = screen.requireView().findViewById<RecyclerView>(R.id.rcv_reviews)
        // indexOf gives -1 for a post the list lacks, and the wait below then fails after 30 s.
        val position = ids(screen).indexOf(postId)
        // Holders exist only for rows on screen, so the row is scrolled into view first.
        list.scrollToPosition(position)
        return waitFor { list.findViewHolderForAdapterPosition(position)?.itemView }
    }
}
