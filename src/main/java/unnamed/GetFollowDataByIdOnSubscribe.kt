/*
 * Wraps a single follow-row lookup by id so Observable.create can run it on the subscriber's
 * scheduler.
 */
package unnamed

import com.prirafen.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits one Result holding the follow row of the id, or null data when there is none, then
 * completes. A database error goes to onError.
 */
class GetFollowDataByIdOnSubscribe(
    private val database: AppDatabase2,
    private val id: Int
) : ObservableOnSubscribe<Result<FollowData>> {
    override fun subscribe(emitter: ObservableEmitter<Result<FollowData>>) {
        // findById runs on the subscribing thread. Observable.create routes anything it throws to
        // onError.
        emitter.onNext(Result(database.followDao.findById(id), null))
        emitter.onComplete()
    }
}
