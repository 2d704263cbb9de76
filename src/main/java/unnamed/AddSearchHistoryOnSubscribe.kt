/*
 * Adapts one search-history insert into an RxJava source, with the database and entry passed
 * untyped as owner and argument. Each subscription repeats the insert, so subscribing twice writes
 * the entry twice. The outcome is one Result(true, null) followed by completion, or a single
 * onError.
 */
package unnamed

import com.prirafen.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * When subscribed, saves the search history entry and reports the result through the emitter.
 */
class AddSearchHistoryOnSubscribe(
    val type: Int,
    val owner: Any?,
    val argument: Any?
) : ObservableOnSubscribe<Any> {

    /**
     * owner must be an AppDatabase2 and argument a SearchHistory. Those casts run outside the
     * try, so a mismatch throws to the caller instead of reaching the emitter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val database = owner as AppDatabase2
        val searchHistory = argument as SearchHistory
        // A successful insert emits exactly one Result(true, null) and then completes. Any
        // throwable from the insert or the emitter cast goes to error instead.
        try {
            // Runs on the subscribing thread, so the caller's scheduler decides where the database
            // work happens.
            database.searchHistoryDao.insert(searchHistory)
            val result = Result(true, null)
            emitter.onNext(result)
            emitter.onComplete()
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }

}
