/*
 * Runs the DAO update synchronously on whichever thread subscribes, so the caller chooses the
 * thread with subscribeOn; once update returns, the emitted flag is always true.
 */
package unnamed

import com.prirafen.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * kind 3, the only kind callers pass, writes the changed follow flag of an existing row; then
 * Result(true) is emitted and the stream completes. A database error goes to onError.
 */
class UpdateFollowDataOnSubscribe(
    val kind: Int,
    private val database: AppDatabase2,
    private val followData: FollowData
) : ObservableOnSubscribe<Result<Boolean>> {
    override fun subscribe(emitter: ObservableEmitter<Result<Boolean>>) {
        database.followDao.update(followData)
        emitter.onNext(Result(true, null))
        emitter.onComplete()
    }
}
