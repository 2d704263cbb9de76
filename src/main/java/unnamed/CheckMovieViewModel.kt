/*
 * Holds the state for checking a movie and posting a review. Each request runs as an Rx stream
 * whose subscription is added to disposables, and an inner observer posts the outcome to one of
 * two LiveData pairs. checkMovie feeds checkMovieResult or checkMovieError, and postReview feeds
 * successResult or successError, so the UI observes the pair that matches the call it made.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

import com.prirafen.base.api.model.CheckMovieRequest
import com.prirafen.base.api.model.CheckMovieResponse
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.ReviewPostRequest
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.datahandling.ResultObserver
import com.prirafen.base.datahandling.retrofitResponseToResult

class CheckMovieViewModel(val movieRepository: MovieRepository, db: AppDatabase2) : BaseViewModel() {
    val checkMovieResult = MutableLiveData<CheckMovieResponse>()
    val checkMovieError = MutableLiveData<Error>()

    val successResult = MutableLiveData<SuccessResponse>()
    val successError = MutableLiveData<Error>()

    fun checkMovie(movieId: Int) {
        val checkMovieRequest = CheckMovieRequest(movieId)
        val checkMovieObserver = CheckMovieObserver()

        val dataSource = movieRepository.movieRemoteDataSource
        // The Retrofit call is turned into a result stream and moved onto the data source's
        // schedulers. It is then checked for null, with the given text, before subscribing.
        val result = retrofitResponseToResult(dataSource.movieApi.postCheckMovie(checkMovieRequest))
        SchedulerUtils.requireNonNullExpression(
            SchedulerUtils.applySchedulers(dataSource.schedulers, result),
            "movieApi.postCheckMovie(\u2026lers.androidMainThread())",
        ).subscribeWith<ResultObserver>(checkMovieObserver).let { disposables.add(it) }
    }

    inner class CheckMovieObserver : ResultObserver() {
        override fun onError(err: Error) {
            err.message
            // postValue lets the update reach observers on the main thread, whatever thread this
            // callback runs on.
            checkMovieError.postValue(err)
        }

        override fun onSuccess(response: Any) {
            // The cast throws ClassCastException if the reply is not a CheckMovieResponse.
            checkMovieResult.postValue(response as CheckMovieResponse)
        }
    }

    inner class SuccessObserver : ResultObserver() {
        override fun onError(err: Error) {
            err.message
            successError.postValue(err)
        }

        override fun onSuccess(response: Any) {
            successResult.postValue(response as SuccessResponse)
        }
    }

    /**
     * Posts the review; the reply goes to SuccessObserver, so successResult or successError.
     */
    fun postReview(request: ReviewPostRequest) {
        disposables.add(movieRepository.postReview(request).subscribeWith(SuccessObserver()))
    }
}
