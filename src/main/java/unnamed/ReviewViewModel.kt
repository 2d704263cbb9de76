/*
 * Holds review screen state in three LiveData fields. fetchReviews builds a Retrofit call through
 * movieRepository and converts it to a result stream. It subscribes on the data source's
 * schedulers, observes on the Android main thread, and hands results to ReviewsObserver, keeping
 * the subscription in disposables. The inner observers post successes and errors into the LiveData
 * fields. ReportReviewPostObserver and FollowReviewerObserver are nested rather than inner, so
 * they cannot reach those fields and post nothing.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.ReviewReactionResponse
import com.prirafen.base.api.model.ReviewsResponse
import com.prirafen.base.datahandling.ResultObserver
import com.prirafen.base.datahandling.retrofitResponseToResult
import com.prirafen.base.local.AppDatabase

class ReviewViewModel(
    val movieRepository: MovieRepository,
    db: AppDatabase
) : BaseViewModel() {
    /**
     * Filled only by ReviewsObserver.onSuccess.
     */
    val reviews = MutableLiveData<ReviewsResponse>()
    /**
     * ReviewsObserver, ReviewDeleteObserver and ReactionReviewPostObserver all post here, so an
     * error value alone does not say which request failed.
     */
    val error = MutableLiveData<Error>()
    val reactionResult = MutableLiveData<ReviewReactionResponse>()

    // Loads one page of 20 reviews and posts the outcome to reviews or error
    fun fetchReviews(category: String, recommendTag: Int?, spoilerTag: Int?, reviewerTag: Int?, orderBy: Int?, page: Int) {
        val dataSource = movieRepository.movieRemoteDataSource
        val reviewsResult = dataSource.movieApi
            .fetchReviewData(category, recommendTag, spoilerTag, reviewerTag, orderBy, page, 20)
            .retrofitResponseToResult()
        val observer = subscribeOnScheduler(dataSource.schedulers, reviewsResult)
            .observeOnMainThread("movieApi.fetchReviewData\u2026lers.androidMainThread())")
            .subscribeWith(ReviewsObserver())
        // The subscription is held in the disposables collection inherited from BaseViewModel.
        disposables.add(observer)
    }

    //ResultObserver
    inner class ReviewsObserver : ResultObserver() {
        override fun onError(err: Error) {
            err.message
            // postValue hands the value to the main thread, so it can be called from any thread,
            // though posts made in quick succession may leave only the latest.
            error.postValue(err)
        }

        override fun onSuccess(model: Any) {
            // The cast expects a ReviewsResponse model, and any other type throws
            // ClassCastException.
            reviews.postValue(model as ReviewsResponse)
        }
    }

    //ResultObserver
    inner class ReviewDeleteObserver : ResultObserver() {

        /**
         * A successful delete updates none of the LiveData fields.
         */
        override fun onSuccess(model: Any) {
        }

        override fun onError(err: Error) {
            err.message
            error.postValue(err)
        }
    }

    //ResultObserver
    inner class ReactionReviewPostObserver : ResultObserver() {
        override fun onSuccess(model: Any) {
            // The cast expects a ReviewReactionResponse, and the screen reads the result from
            // reactionResult.
            reactionResult.postValue(model as ReviewReactionResponse)
        }

        override fun onError(err: Error) {
            err.message
            error.postValue(err)
        }
    }

    //ResultObserver
    class ReportReviewPostObserver : ResultObserver() {
        /**
         * Without an outer instance, a report's failure reaches none of the LiveData fields.
         */
        override fun onError(err: Error) {
            err.message
        }

        override fun onSuccess(model: Any) {
        }
    }

    /**
     * Takes the reply to a follow or unfollow. The reviewer's cards are marked before the request
     * is sent, so a success needs nothing more.
     */
    class FollowReviewerObserver : ResultObserver() {
        override fun onError(err: Error) {
            err.message
        }

        override fun onSuccess(model: Any) {
        }
    }
}
