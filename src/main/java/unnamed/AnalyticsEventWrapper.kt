package unnamed

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.util.ListenerSet
import com.prirafen.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * When subscribed, saves the search history entry and reports the result through the emitter.
 */
class AnalyticsEventWrapper(
    val type: Int,
    val eventTime: Any?,
    val event: Any?
) : ObservableOnSubscribe<Any> {

    /**
     * eventTime must be an AppDatabase2 and event a SearchHistory. Those casts run outside the
     * try, so a mismatch throws to the caller instead of reaching the emitter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val appDatabase2 = eventTime as AppDatabase2
        val searchHistory = event as SearchHistory
        // A successful insert emits exactly one Result(true, null) and then completes. Any
        // throwable from the insert or the emitter cast goes to error instead.
        try {
            appDatabase2.searchHistoryDao.insert(searchHistory)
            val result = Result(true, null)
            val sink = emitter
            sink.onNext(result)
            sink.onComplete()
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }

}
