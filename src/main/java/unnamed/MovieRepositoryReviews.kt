/*
 * Posts a review: movieApi's response becomes a Result stream through retrofitResponseToResult,
 * then goes through SchedulerUtils with the data source's schedulers.
 */
package unnamed

import com.prirafen.base.api.model.ReviewPostRequest
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.datahandling.Result
import com.prirafen.base.datahandling.retrofitResponseToResult
import io.reactivex.Observable

/**
 * Posts a review (POST reviews/post), written like the repository's own methods.
 */
fun MovieRepository.postReview(request: ReviewPostRequest): Observable<Result<SuccessResponse>> {
    val dataSource = movieRemoteDataSource
    val result = dataSource.movieApi.postReview(request).retrofitResponseToResult()
    // The string is the message requireNonNullExpression is handed along with the scheduled
    // stream.
    return SchedulerUtils.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.postReview(req\u2026lers.androidMainThread())")
}
