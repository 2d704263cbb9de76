/*
 * Smooth-scrolls the adapter's RecyclerView to the stored position whenever run.
 */
package unnamed

class ScrollToPositionRunnable(
    val mAdapter: EpisodeListAdapter,
    val mPosition: Int
) : Runnable {
    override fun run() {
        mAdapter.mRecyclerView.smoothScrollToPosition(mPosition)
    }
}
