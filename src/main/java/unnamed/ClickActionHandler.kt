/*
 * Handles three click actions chosen by the action code, each casting the held fragment and
 * payload: 0 reports a comment from the detail screen, 1 opens a movie's detail, and any other
 * value buys or equips a store frame. The report and frame paths turn the Retrofit call into a
 * result stream and apply the data source's schedulers. They then subscribe the view model's
 * observer and add the subscription to that view model's disposables.
 */
package unnamed

import android.view.View
import com.prirafen.base.api.model.CommentData
import com.prirafen.base.api.model.FrameData
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.ReportCommentRequest
import com.prirafen.base.api.model.SelectFrameRequest
import com.prirafen.base.datahandling.retrofitResponseToResult
import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.detail.DetailFragment
import com.prirafen.mainapp.main.home.HomeFragment
import com.prirafen.mainapp.main.store.StoreFragment

class ClickActionHandler(val fragment: BaseFragment, val payload: Any?, val action: Int)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                val fragment = this.fragment as DetailFragment
                val comment = payload as CommentData
                fragment.reportCommentDialog?.dismiss()
                // The comment is flagged as reported and redrawn before the request is sent, and
                // it stays flagged even when it has no id and the method returns early.
                comment.report = true
                fragment.commentAdapter?.notifyDataSetChanged()
                val commentId = comment.id?.toLong() ?: return
                val user_id = fragment.detailViewModel.getUserId()
                // If the movie details have not loaded, the anime id falls back to -1.
                val anime_id = fragment.movieViewModel.movieDetailLiveData.value?.id ?: -1
                val model = ReportCommentRequest(user_id, anime_id)
                val movieViewModel = fragment.movieViewModel
                val dataSource = movieViewModel.movieRepository.movieRemoteDataSource
                val result = dataSource.movieApi.postReportComment(commentId, model).retrofitResponseToResult()
                val observer = SchedulerUtils.requireNonNullExpression(
                    SchedulerUtils.applySchedulers(dataSource.schedulers, result),
                    "movieApi.postReportComme\u2026lers.androidMainThread())"
                ).subscribeWith(movieViewModel.ReportCommentObserver())
                movieViewModel.disposables.add(observer)
            }
            1 -> {
                val fragment = this.fragment as HomeFragment
                val itemMovieData = payload as ItemMovieData
                fragment.mainActivity?.showMovieDetail(itemMovieData)
            }
            else -> {
                val fragment = this.fragment as StoreFragment
                val frameData = payload as FrameData
                fragment.confirmDialog?.dismiss()
                val storeViewModel = fragment.getStoreViewModel()
                // The selected frame is stored on the view model before the id check, so it is
                // kept even when a missing id ends the method without a request.
                storeViewModel.selectedFrame = frameData
                val frame_id = frameData.id?.toInt() ?: return
                val model = SelectFrameRequest(frame_id)
                val dataSource = storeViewModel.movieRepository.movieRemoteDataSource
                val result = dataSource.movieApi.postUserBuyFrame(model).retrofitResponseToResult()
                val observer = SchedulerUtils.requireNonNullExpression(
                    SchedulerUtils.applySchedulers(dataSource.schedulers, result),
                    "movieApi.postUserBuyFram\u2026lers.androidMainThread())"
                ).subscribeWith(storeViewModel.EquipFrameObserver())
                storeViewModel.disposables.add(observer)
            }
        }
    }
}
