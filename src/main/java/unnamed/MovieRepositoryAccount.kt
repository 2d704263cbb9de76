/*
 * All four follow one order. Each calls the endpoint on movieApi, converts the response with
 * retrofitResponseToResult, then applies the data source's schedulers. The caller gets back a
 * Result stream already set for its threads and owns its subscription.
 */
package unnamed

import com.prirafen.base.api.model.ChangePasswordRequest
import com.prirafen.base.api.model.ForgotPasswordRequest
import com.prirafen.base.api.model.SetUserNameRequest
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.api.model.UserInfo
import com.prirafen.base.api.model.UserUpdateProfileRequest
import com.prirafen.base.datahandling.Result
import com.prirafen.base.datahandling.retrofitResponseToResult
import io.reactivex.Observable

// The account requests of the profile screens, written like the repository's own methods: the
// API call, wrapped with retrofitResponseToResult, on the data source's schedulers.

fun MovieRepository.postChangePassword(changePasswordRequest: ChangePasswordRequest): Observable<Result<SuccessResponse>> {
    // The data source is read once, so the API and the schedulers come from the same object.
    val dataSource = movieRemoteDataSource
    val result = dataSource.movieApi.changePassword(changePasswordRequest).retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}

/**
 * Forgot-password answers with a plain success response.
 */
fun MovieRepository.postForgotPassword(forgotPasswordRequest: ForgotPasswordRequest): Observable<Result<SuccessResponse>> {
    val dataSource = movieRemoteDataSource
    val result = dataSource.movieApi.forgotPassword(forgotPasswordRequest).retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}

/**
 * Setting the user name is the only request here that returns UserInfo.
 */
fun MovieRepository.postSetUserName(setUserNameRequest: SetUserNameRequest): Observable<Result<UserInfo>> {
    val dataSource = movieRemoteDataSource
    val result = dataSource.movieApi.setUserName(setUserNameRequest).retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}

/**
 * The profile update answers with SuccessResponse only; the new profile is not returned.
 */
fun MovieRepository.postUpdateProfile(updateProfileRequest: UserUpdateProfileRequest): Observable<Result<SuccessResponse>> {
    val dataSource = movieRemoteDataSource
    val result = dataSource.movieApi.updateUserProfile(updateProfileRequest).retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}
