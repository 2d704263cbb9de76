/*
 * Click listener for list rows and the reviews screen that keeps a position, a target and a data
 * item and, by action, forwards the item to the target's listener, updates episode selection, or
 * removes and reports a review. Two constructors fill the same fields from differently ordered
 * arguments.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.ReviewItem
import com.prirafen.base.api.model.ReviewReportRequest
import com.prirafen.base.api.model.Server
import com.prirafen.base.api.model.ServerData
import com.prirafen.base.datahandling.retrofitResponseToResult
import com.prirafen.mainapp.main.reviews.ReviewsFragment

class ItemClickListener2 : View.OnClickListener {
    val action: Int
    val target: Any
    val data: Any
    val position: Int

    constructor(position: Int, target: Any, data: Any, action: Int) {
        this.action = action
        this.target = target
        this.data = data
        this.position = position
    }

    /**
     * Used when the target is an adapter; apart from argument order it behaves like the first
     * constructor.
     */
    constructor(adapter: RecyclerView.Adapter<*>, position: Int, data: Any, action: Int) {
        this.action = action
        this.target = adapter
        this.position = position
        this.data = data
    }

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val episodeAdapter = target as EpisodeAdapter
                val server = data as Server
                // With selectedPosition 2 and a tap on row 5, episodes[2] is deselected; tapping
                // the already selected row, or a first tap while it is -1, clears nothing.
                if (episodeAdapter.selectedPosition != -1 && episodeAdapter.selectedPosition != position) {
                    episodeAdapter.episodes[episodeAdapter.selectedPosition].downloadSelected = false
                }
                episodeAdapter.selectedPosition = position
                // The new flag is set on the passed server rather than on an entry read from
                // episodes, and the listener is told before the list is redrawn.
                server.downloadSelected = true
                episodeAdapter.listener?.onServerSelected(server)
                // A full refresh rebinds both the old and the new selected rows.
                episodeAdapter.notifyDataSetChanged()
            }
            1 -> {
                val serverAdapter = target as ServerAdapter
                val serverData = data as ServerData
                serverAdapter.listener?.onServerDataSelected(serverData)
            }
            2 -> {
                val downloadlistAdapter = target as DownloadListAdapter
                val videoData = data as DownloadVideoData
                downloadlistAdapter.listener?.onItemClick(videoData)
            }
            3 -> {
                val movieListadapter = target as MovieListAdapter
                val itemMovie = data as ItemMovieData
                movieListadapter.listener?.onMovieClick(itemMovie)
            }
            4 -> {
                val reviewsFragment = target as ReviewsFragment
                val reviewItem = data as ReviewItem
                reviewsFragment.reportDialog?.dismiss()
                // remove review
                reviewsFragment.reviewAdapter?.run {
                    reviewItems.remove(reviewItem)
                    itemIdCache.remove(reviewItem.reviewPost?.id)
                    notifyDataSetChanged()
                }
                val reviewsViewModel = reviewsFragment.reviewsViewModel
                val request = ReviewReportRequest(position)
                val dataSource = reviewsViewModel.movieRepository.movieRemoteDataSource
                val result = dataSource.movieApi.postReportReview(request).retrofitResponseToResult()
                // The API call is mapped to a result, given the data source's schedulers, checked
                // for non-null and subscribed with a report observer; the disposable is kept in
                // the view model's disposables.
                val observer = SchedulerUtils.requireNonNullExpression(
                    SchedulerUtils.applySchedulers(dataSource.schedulers, result),
                    "movieApi.postReportRevie\u2026lers.androidMainThread())"
                ).subscribeWith(ReviewViewModel.ReportReviewPostObserver())
                reviewsViewModel.disposables.add(observer)
            }
            else -> {
                // Any action outside 0 to 4 reaches this branch.
                val rankingAdapter = target as SearchRankingAdapter
                val itemMovie = data as ItemMovieData
                rankingAdapter.listener?.onItemClick(itemMovie)
            }
        }
    }
}
