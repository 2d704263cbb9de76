/*
 * Wraps one follow-row insert as an RxJava source. Each subscription inserts the row again and
 * emits one success, on the thread that subscribes.
 */
package unnamed

import com.prirafen.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Inserts the follow row, then emits Result(true) and completes. A database error goes to onError.
 */
class AddFollowDataOnSubscribe(
    private val database: AppDatabase2,
    private val followData: FollowData
) : ObservableOnSubscribe<Result<Boolean>> {
    override fun subscribe(emitter: ObservableEmitter<Result<Boolean>>) {
        database.followDao.insert(followData)
        emitter.onNext(Result(true, null))
        emitter.onComplete()
    }
}
