/*
 * Turns a choice in the detail screen's follow spinner into a follow or unfollow. It sets the
 * loaded follow row's flag and writes the row through UpdateFollowDataOnSubscribe on the
 * database's schedulers. It then subscribes or unsubscribes the device from the movie's messaging
 * topic. The write's result goes to the view model's UpdateFollowDataObserver.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.google.firebase.messaging.FirebaseMessaging
import com.prirafen.mainapp.main.detail.DetailFragment
import io.reactivex.Observable

/**
 * Spinner listener for the follow state: position 0 means follow, any other position means
 * unfollow.
 */
class FollowSpinnerSelectListener(private val fragment: DetailFragment) :AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val viewModel = fragment.movieViewModel
        val isFollow = position == 0
        val followData = viewModel.followData
        // With no followData loaded, the selection changes nothing, neither the database nor the
        // topic.
        if(followData!=null){
            // The row held by the view model is changed in place before it is written.
            followData.isFollow = isFollow
            val db = viewModel.db
            val single = Observable.create(UpdateFollowDataOnSubscribe(3, db, followData))
            val disposable = SchedulerUtils.requireNonNullExpression(
                SchedulerUtils.applySchedulers(db.schedulers, single),
                "create<Result<Boolean>> \u2026lers.androidMainThread())"
            ).subscribeWith(viewModel.UpdateFollowDataObserver())
            // Adding the disposable to compositeDisposable releases the write together with the
            // view model's other subscriptions.
            viewModel.compositeDisposable.add(disposable)

            // The topic is per movie, e.g. movieId 42 gives "movie-follow-42". It is updated
            // without waiting for the database write.
            val topic = "movie-follow-${followData.movieId}"
            if(isFollow){
                FirebaseMessaging.getInstance().subscribeToTopic(topic)
            }else{
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            }
        }
    }

    /**
     * When nothing is selected, the follow state is left as it is.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
