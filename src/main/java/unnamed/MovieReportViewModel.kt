/*
 * Sends a forgot-password request for an e-mail and posts the outcome: success goes to
 * successResponse and failure to errorResponse.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.ForgotPasswordRequest
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.datahandling.ResultObserver

class MovieReportViewModel(private val movieRepository: MovieRepository) : BaseViewModel() {

    val successResponse = MutableLiveData<SuccessResponse>()
    val errorResponse = MutableLiveData<Error>()

    inner class ReportResultObserver : ResultObserver(){
        override fun onSuccess(success: Any) {
            // Any success value other than a SuccessResponse fails this cast with
            // ClassCastException.
            val result = success as SuccessResponse
            // postValue is used so the result can be delivered from the subscriber's thread.
            successResponse.postValue(result)
        }

        override fun onError(err: Error) {
            errorResponse.postValue(err)
        }
    }

    /**
     * Asks for the reset link of the account with this e-mail (user/forgot-password); the answer
     * comes to successResponse or errorResponse.
     */
    fun forgotPassword(email: String) {
        // The subscription is held in compositeDisposable alongside the model's other work.
        compositeDisposable.add(
            movieRepository.postForgotPassword(ForgotPasswordRequest(email))
                .subscribeWith(ReportResultObserver())
        )
    }
}
