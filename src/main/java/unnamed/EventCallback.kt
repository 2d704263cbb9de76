package unnamed

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.prirafen.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

// Subscribe action that reports whether a search history entry is already saved.
class EventCallback(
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
            val exists = database.searchHistoryDao.count(searchHistory) > 0
            val result = Result(exists, null)
            val createEmitter = emitter
            createEmitter.onNext(result)
            createEmitter.onComplete()
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }

}
