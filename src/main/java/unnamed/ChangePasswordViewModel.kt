/*
 * Sends a change-password request through MovieRepository and splits the outcome into two LiveData
 * fields, one for success and one for failure. The subscription joins compositeDisposable, so
 * clearing the view model disposes a request still in flight, and then neither field is posted.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.prirafen.base.api.model.ChangePasswordRequest
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.datahandling.TokenServerResultObserver as ResultObserver

/**
 * The change-password screen's view model: sends user/change-password and posts the answer, the
 * server's reply to passwordChangeResult and a failure to passwordChangeError.
 */
class ChangePasswordViewModel(val movieRepository: MovieRepository) : BaseViewModel() {

    val passwordChangeResult = MutableLiveData<SuccessResponse?>()

    val passwordChangeError = MutableLiveData<Error?>()

    fun changePassword(currentPassword: String, newPassword: String) {
        compositeDisposable.add(
            movieRepository.postChangePassword(ChangePasswordRequest(currentPassword, newPassword))
                .subscribeWith(ChangePasswordObserver())
        )
    }

    inner class ChangePasswordObserver : ResultObserver<SuccessResponse>() {
        override fun onSuccess(data: SuccessResponse) {
            // postValue lets the callback run on any thread. If two values arrive before the main
            // thread runs, observers see only the latest.
            passwordChangeResult.postValue(data)
        }

        override fun onError(error: Error) {
            passwordChangeError.postValue(error)
        }
    }
}
