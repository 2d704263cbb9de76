/*
 * Runs the keyword count on the subscribing scheduler and wraps the answer for callers such as
 * SearchViewModel.
 */
package unnamed

import com.prirafen.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

// Subscribe action that reports whether a search history entry is already saved.
class SearchHistoryExistsOnSubscribe(
    val kind: Int,
    val owner: Any?,
    val argument: Any?,
) : ObservableOnSubscribe<Any> {

    /**
     * Emits a single Result saying whether the entry already exists (count > 0), then completes.
     * The owner and argument casts sit outside the try, so they throw instead of reaching fail.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val database = owner as AppDatabase2
        val searchHistory = argument as SearchHistory
        try {
            // Runs on whatever scheduler subscribed, which is io in SearchViewModel.
            val exists = database.searchHistoryDao.count(searchHistory) > 0
            // The boolean is Result's data; callers test data == true.
            val result = Result(exists, null)
            emitter.onNext(result)
            emitter.onComplete()
        } catch (e: Throwable) {
            // A database failure becomes an error event rather than a throw.
            emitter.onError(e)
        }
    }

}
