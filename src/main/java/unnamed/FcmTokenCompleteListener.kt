/*
 * Sends the token from a completed Task to the server. On success with a non-null result, the
 * token is wrapped in UserFcmTokenRequest and posted through the activity view model's remote data
 * source. SchedulerUtils sets the subscribe and observe schedulers, and the resulting subscription
 * joins the view model's compositeDisposable. A failed task or a null token sends nothing.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.prirafen.base.api.model.UserFcmTokenRequest
import com.prirafen.base.datahandling.retrofitResponseToResult
import com.prirafen.mainapp.main.MainActivity

class FcmTokenCompleteListener(private val activity: MainActivity) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            val token = task.result
            if (token != null) {
                val target = activity.viewModel
                val request = UserFcmTokenRequest(token)
                val resource = target.movieRepository.movieRemoteDataSource
                val disposable = SchedulerUtils.observeOnMainThread(
                    SchedulerUtils.subscribeOn(
                        resource.schedulers,
                        retrofitResponseToResult(
                            resource.movieApi.postUserFcmToken(request)
                        )
                    ),
                    "movieApi.postUserFcmToke…lers.androidMainThread())"
                ).subscribeWith(MovieViewModel2.FcmTokenMovieObserver())
                // Keeping the subscription in compositeDisposable ties it to the view model, so
                // disposing that container disposes the request too.
                target.compositeDisposable.add(disposable)
            }
        }
    }
}
