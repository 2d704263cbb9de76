/*
 * App-level requests: the notice fetch and the FCM token post each call movieApi through
 * movieRemoteDataSource. Each wraps the response with retrofitResponseToResult and schedules it
 * with the data source's schedulers via SchedulerUtils. Neither function subscribes; the caller
 * does.
 */
package unnamed

import com.prirafen.base.api.model.AppNoticeData
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.api.model.UserFcmTokenRequest
import com.prirafen.base.datahandling.Result
import com.prirafen.base.datahandling.retrofitResponseToResult
import io.reactivex.Observable

/**
 * The system notice shown after start, if the server has one for the user's country.
 */
fun MovieRepository.fetchAppNotice(): Observable<Result<AppNoticeData>> {
    val dataSource = movieRemoteDataSource
    val result = dataSource.movieApi.getAppNotice().retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}

/**
 * Registers the device's FCM token for the current user, the request FcmTokenCompleteListener
 * sends at start.
 */
fun MovieRepository.postUserFcmToken(request: UserFcmTokenRequest): Observable<Result<SuccessResponse>> {
    val dataSource = movieRemoteDataSource
    // The request is passed on unchanged, so the caller must put the token into it.
    val result = dataSource.movieApi.postUserFcmToken(request).retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}
