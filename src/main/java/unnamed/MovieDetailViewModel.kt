/*
 * Sends profile requests through the repository and posts their outcomes to live data: setting a
 * name yields userInfo, updating a profile yields successResponse, and either failure yields
 * errorResponse. Each subscription is kept in compositeDisposable.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.SetUserNameRequest
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.api.model.UserInfo
import com.prirafen.base.api.model.UserUpdateProfileRequest
import com.prirafen.base.datahandling.ResultObserver

class MovieDetailViewModel(private val movieRepository: MovieRepository,private val appPreferences: AppPreferences) : BaseViewModel() {
    val successResponse = MutableLiveData<SuccessResponse>()
    val userInfo = MutableLiveData<UserInfo>()
    val errorResponse = MutableLiveData<Error>()

    /**
     * Casts any success to SuccessResponse; postValue lets results arrive from a background
     * thread.
     */
    inner class SuccessResponseObserver : ResultObserver(){
        override fun onSuccess(success: Any) {
            val result = success as SuccessResponse
            successResponse.postValue(result)
        }

        // Failures from either request share the same errorResponse stream.
        override fun onError(err: Error) {
            errorResponse.postValue(err)
        }
    }

    /**
     * On success the user is posted first, and then the id and name are saved to preferences.
     */
    inner class UserInfoObserver : ResultObserver(){
        override fun onSuccess(info: Any) {
            val result = info as UserInfo
            userInfo.postValue(result)
            // A null userId leaves the stored id as it was; otherwise the id is converted with
            // toInt.
            result.userId?.let {
                appPreferences.saveUserId(it.toInt())
            }
            // A missing username is still saved, as an empty string.
            appPreferences.saveUserName(result.username?:"")
        }

        override fun onError(err: Error) {
            errorResponse.postValue(err)
        }
    }

    /**
     * Gives the user this name (user/set-name); the updated user comes to userInfo.
     */
    fun setUserName(userName: String) {
        compositeDisposable.add(
            movieRepository.postSetUserName(SetUserNameRequest(userName))
                .subscribeWith(UserInfoObserver())
        )
    }

    /**
     * Changes an account's name and e-mail, confirmed by its password (user/update); the answer
     * comes to successResponse or errorResponse.
     */
    fun updateProfile(userName: String, email: String?, password: String) {
        compositeDisposable.add(
            movieRepository.postUpdateProfile(UserUpdateProfileRequest(userName, email, password))
                .subscribeWith(SuccessResponseObserver())
        )
    }
}
