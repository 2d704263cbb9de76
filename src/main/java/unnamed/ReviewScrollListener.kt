/*
 * Pages the review list: each downward scroll checks the adapter's two flags and the last visible
 * row, and at the bottom asks the adapter's listener for the page after scrollPosition.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the list is scrolled down to its last row. hasMore is the adapter's
 * request-in-flight flag (set here and by a refresh, cleared when a page or an error arrives) and
 * isLoading its end-of-list flag (set when a page comes back empty); scrollPosition is the last
 * page applied.
 */
class ReviewScrollListener(private val adapter: ReviewAdapter) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Upward or zero scrolls, a request in flight or an ended list all stop here.
        if (dy <= 0 || adapter.hasMore || adapter.isLoading) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // With 10 rows, row 9 must be visible, since 9 < 9 is false.
        if (layoutManager.findLastVisibleItemPosition() < adapter.itemCount - 1) return
        // Set before the call, so later scroll events return at once until the flag clears.
        adapter.hasMore = true
        adapter.listener?.onPositionClick(adapter.scrollPosition + 1)
    }
}
