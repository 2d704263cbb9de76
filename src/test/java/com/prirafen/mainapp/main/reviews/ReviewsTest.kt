/*
 * Drives the reviews tab through the real UI against StubServer: list order with ad rows, the
 * filter sheet, reactions, reporting a post and the reviewer's profile sheet. Every test starts
 * from openReviews, finds a card by post id through card and reads the list through ids, so
 * positions always follow the adapter's current rows. Server state carries over within a test, so
 * later checks rest on earlier taps, as when counts are compared after a reload. Tests that call
 * server.stop expect the error dialog, not a crash.
 */
package com.prirafen.mainapp.main.reviews

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.prirafen.R
import com.prirafen.base.ui.BottomNavigation
import com.prirafen.base.ui.ReactionButton
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.ReviewerProfileBottomSheet
import com.prirafen.mainapp.main.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.FilterAdapter

/** Jobs 39-42: the reviews tab, its filters, reactions, reports and the reviewer's profile sheet. */
class ReviewsTest : ReviewsTestBase() {

    /** Applies the filter sheet after [choose] ran on it, which reloads page 1 from the server, and waits for that page. */
    private fun applyFilters(screen: ReviewsFragment, choose: (View) -> Unit = {}) {
        // The sheet only exists after this tap, so the wait below polls the fragment's
        // filterBottomSheet until its view is laid out.
        screen.requireView().findViewById<View>(R.id.rl_filter).tap()
        val sheet = waitFor { screen.filterBottomSheet?.view }
        choose(sheet)
        sheet.findViewById<View>(R.id.btn_apply).tap()
        // The reload counts as done only when both hold: the sheet is no longer added and the
        // adapter's showAds flag has turned false.
        waitFor { screen.reviewAdapter!!.takeIf { !it.showAds && screen.filterBottomSheet?.isAdded == false } }
    }

    /** Opens the choices behind [opener] on the filter sheet and taps the one titled [title]. */
    private fun pick(activity: MainActivity, sheet: View, opener: Int, tag: String, title: String) {
        sheet.findViewById<View>(opener).tap()
        // The choice list is its own fragment, found by tag in the activity's fragment manager
        // rather than inside the sheet's view.
        val options = waitFor { activity.supportFragmentManager.findFragmentByTag(tag)?.view }.findViewById<RecyclerView>(R.id.rcv_filter)
        // indexOfFirst gives -1 when no option carries the title; no row is then found and the
        // wait fails after 30 s.
        val position = (options.adapter as FilterAdapter).filters.indexOfFirst { it.title == title }
        // RecyclerView only binds holders for rows it lays out, so the row is scrolled into view
        // before its holder is looked up.
        options.scrollToPosition(position)
        waitFor { options.findViewHolderForAdapterPosition(position)?.itemView }.tap()
    }

    /**
     * The count is read from the ReactionButton's child at index 0, so this relies on that child
     * being the TextView holding the number.
     */
    private fun View.count(id: Int): String = ((findViewById<ReactionButton>(id) as ViewGroup).getChildAt(0) as TextView).text.toString()

    // Job 39

    @Test
    fun theTabListsReviewsNewestFirstWithAdRowsAndTheFiltersNarrowThem() {
        val (activity, screen) = openReviews()
        // Ad rows carry negative ids and sit at indexes 0, 5 and 10, so the eight reviews fill the
        // four slots between the first two ads, then four more before -10.
        assertEquals(listOf(-1, 2, 8, 1, 7, -5, 5, 4, 3, 6, -10), ids(screen))
        // Post 2 is the first real review, just after the leading ad row.
        val first = card(screen, 2)
        assertEquals(listOf("Lanterns of Vell", "Chen", activity.getString(R.string.review_rating_format, 8)),
            listOf(R.id.tv_movie_name, R.id.tv_reviewer_name, R.id.review_rating_tag).map { first.findViewById<TextView>(it).text.toString() })
        applyFilters(screen) { sheet ->
            pick(activity, sheet, R.id.tv_reviewer_filter, "REVIEWER_FILTER", "Famous Reviewer")
            assertEquals("Famous Reviewer", sheet.findViewById<TextView>(R.id.tv_reviewer_filter).text.toString())
        }
        // Only posts 2, 1 and 3 match this reviewer, and the leading ad row -1 stays.
        assertEquals(listOf(-1, 2, 1, 3), ids(screen))
        applyFilters(screen) { sheet ->
            pick(activity, sheet, R.id.tv_reviewer_filter, "REVIEWER_FILTER", "All")
            pick(activity, sheet, R.id.tv_order_by_filter, "ORDER_BY_FILTER", "Most Reaction")
            pick(activity, sheet, R.id.tv_category_filter, "CATEGORY_FILTER", "Fantasy")
            assertEquals("Fantasy", sheet.findViewById<TextView>(R.id.tv_category_filter).text.toString())
        }
        // The same order StubServerTest expects for category Fantasy with order_by=1.
        assertEquals(listOf(-1, 2, 1, 8), ids(screen))
    }

    @Test
    fun aFailedLoadStopsTheSpinnerAndShowsTheError() {
        signIn(1)
        val activity = launch()
        // The server stops after the home screen has loaded, so only the reviews request fails.
        server.stop()
        activity.view<ViewGroup>(R.id.bottom_navigation).getChildAt(BottomNavigation.TabPosition.REVIEWS_TAB.ordinal).tap()
        val screen = waitFor { fragment<ReviewsFragment>(activity) }
        waitFor { dialog(R.string.error_title) }
        assertFalse(screen.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing)
        // After the failure the adapter holds no rows at all, not even an ad row.
        assertEquals(0, screen.reviewAdapter!!.itemCount)
    }

    // Job 40

    @Test
    fun reactionsToggleAndTheServersCountsWin() {
        val (_, screen) = openReviews()
        // reactionResult holds the server's latest reaction reply; waiting on it tells the test a
        // request has finished.
        val replies = screen.reviewsViewModel.reactionResult
        card(screen, 7).findViewById<View>(R.id.btn_love).tap()
        waitFor { card(screen, 7).takeIf { it.count(R.id.btn_love) == "1" && it.findViewById<View>(R.id.btn_love).isSelected } }
        waitFor { replies.value?.takeIf { it.reviewPostId == 7 && it.totalLove == 1 } }
        card(screen, 7).findViewById<View>(R.id.btn_like).tap()
        // the love given before is taken back by the server's reply only
        val liked = waitFor { card(screen, 7).takeIf { it.count(R.id.btn_love) == "0" } }
        assertEquals("1", liked.count(R.id.btn_like))
        assertTrue(liked.findViewById<View>(R.id.btn_like).isSelected)
        assertFalse(liked.findViewById<View>(R.id.btn_love).isSelected)
        liked.findViewById<View>(R.id.btn_like).tap()
        // Tapping like a second time takes it back, and the server's total_like returns to 0.
        waitFor { replies.value?.takeIf { it.reviewPostId == 7 && it.totalLike == 0 } }
        // A dislike on post 1 is placed here so the reload below can show it.
        card(screen, 1).findViewById<View>(R.id.btn_dislike).tap()
        waitFor { replies.value?.takeIf { it.reviewPostId == 1 } }
        // Reloading page 1 shows what the server holds, not what the cards held: post 7 ends with
        // all counts at 0, post 1 shows a love this test never gave plus the new dislike.
        applyFilters(screen)
        val seven = card(screen, 7)
        assertEquals(listOf("0", "0", "0"), listOf(R.id.btn_love, R.id.btn_like, R.id.btn_dislike).map { seven.count(it) })
        assertFalse(seven.findViewById<View>(R.id.btn_like).isSelected)
        val one = card(screen, 1)
        assertEquals(listOf("1", "1"), listOf(R.id.btn_love, R.id.btn_dislike).map { one.count(it) })
        assertTrue(one.findViewById<View>(R.id.btn_dislike).isSelected)
        // a reaction the server never gets shows the error
        server.stop()
        card(screen, 7).findViewById<View>(R.id.btn_love).tap()
        // The failed reaction raises the error dialog.
        waitFor { dialog(R.string.error_title) }
    }

    // Job 41

    @Test
    fun aReportedReviewLeavesTheListAndStaysAway() {
        val (_, screen) = openReviews()
        // The close button on a card asks to report the post before anything is sent.
        card(screen, 8).findViewById<View>(R.id.button_close).tap()
        val confirm = dialog(R.string.dialog_report_review_post_title)!!
        confirm.findViewById<View>(R.id.btn_ok).tap()
        assertFalse(confirm.isShowing)
        // The row is removed from the list as soon as the dialog closes, before any reload.
        assertFalse(8 in ids(screen))
        // Each round reloads through the filter sheet and retries until the server's page no
        // longer contains post 8.
        waitFor { applyFilters(screen); ids(screen).takeIf { 8 !in it } }
        // With post 8 gone seven reviews remain; ad rows still sit at indexes 0 and 5, and there
        // are too few rows for a third ad.
        assertEquals(listOf(-1, 2, 1, 7, 5, -5, 4, 3, 6), ids(screen))
    }

    // Job 42

    @Test
    fun theReviewersSheetShowsTheProfileAndFollowsOrUnfollows() {
        val (activity, screen) = openReviews()
        card(screen, 8).findViewById<View>(R.id.tv_reviewer_name).tap()
        // The profile sheet is a child fragment of the reviews screen, not of the activity.
        val sheet = waitFor { screen.childFragmentManager.fragments.filterIsInstance<ReviewerProfileBottomSheet>().firstOrNull()?.view }
        // The reviewer of post 8 shows 0 followers, 15 points and 1 post, and user 1 does not
        // follow them yet.
        assertEquals(listOf("Dara", "0", "15", "1", activity.getString(R.string.follow_label)),
            listOf(R.id.tv_reviewer_name, R.id.total_follower, R.id.total_points, R.id.total_review_post, R.id.button_follow)
                .map { sheet.findViewById<TextView>(it).text.toString() })
        sheet.findViewById<View>(R.id.button_follow).tap()
        // The follow reaches the server: user 4 joins user 1's following set, read under the
        // store's lock.
        waitFor { store { users[1]!!.following.toSet() }.takeIf { 4 in it } }
        // Following also closes the sheet.
        waitFor { screen.childFragmentManager.fragments.none { it is ReviewerProfileBottomSheet } }
        // The avatar opens the same sheet; post 2's reviewer is already followed, so the button
        // reads Following.
        card(screen, 2).findViewById<View>(R.id.reviewer_ava).tap()
        val chen = waitFor { screen.childFragmentManager.fragments.filterIsInstance<ReviewerProfileBottomSheet>().firstOrNull()?.view }
        assertEquals(activity.getString(R.string.following_label), chen.findViewById<TextView>(R.id.button_follow).text.toString())
        chen.findViewById<View>(R.id.button_follow).tap()
        // Tapping it unfollows, and user 3 leaves user 1's following set.
        waitFor { store { users[1]!!.following.toSet() }.takeIf { 3 !in it } }
    }

    @Test
    fun aSheetShownWhenTheSystemRecreatesTheAppCloses() {
        val (_, screen) = openReviews()
        card(screen, 8).findViewById<View>(R.id.tv_reviewer_name).tap()
        waitFor { screen.childFragmentManager.fragments.filterIsInstance<ReviewerProfileBottomSheet>().firstOrNull()?.view }
        // Recreating the activity rebuilds its fragments the way the system does after a
        // configuration change.
        controller!!.recreate()
        val activity = waitFor { controller!!.get().takeIf { fragment<HomeFragment>(it)?.view != null } }
        // No profile sheet is left under any top-level fragment of the new activity.
        assertTrue(activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.none { it is ReviewerProfileBottomSheet })
    }
}
