package unnamed

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.util.ListenerSet
import com.prirafen.base.datahandling.Result

/**
 * Phát sự kiện analytics theo `type`; khi được subscribe thì lưu lịch sử tìm kiếm và báo kết quả qua emitter.
 */
class AnalyticsEventWrapper(
    val type: Int,
    val eventTime: Any?,
    val event: Any?
) : ListenerSet.Event<Any>, EmitterSource<Any> {

    /**
     * eventTime must be an AppDatabase2 and event a SearchHistory. Those casts run outside the
     * try, so a mismatch throws to the caller instead of reaching the emitter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: ValueEmitter<Any>) {
        val appDatabase2 = eventTime as AppDatabase2
        val searchHistory = event as SearchHistory
        // A successful insert emits exactly one Result(true, null) and then completes. Any
        // throwable from the insert or the emitter cast goes to error instead.
        try {
            appDatabase2.searchHistoryDao.insert(searchHistory)
            val result = Result(true, null)
            val sink = emitter as ObservableFromEmitter.EmitterSink<Any>
            sink.onNext(result)
            sink.complete()
        } catch (e: Throwable) {
            (emitter as ObservableFromEmitter.EmitterSink<Any>).error(e)
        }
    }

    /**
     * type selects the collector callback from the type of event: 0 DeviceInfo, 1
     * PlaybackException, 2 MediaLoadData, 3 DecoderCounters, any other value a list. p1 is the
     * listener being notified.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                DefaultAnalyticsCollector.m(
                    eventTime as AnalyticsListener.EventTime?,
                    event as DeviceInfo?,
                    p1 as AnalyticsListener?
                )
                return
            }

            1 -> {
                DefaultAnalyticsCollector.r0(
                    eventTime as AnalyticsListener.EventTime?,
                    event as PlaybackException?,
                    p1 as AnalyticsListener?
                )
                return
            }

            2 -> {
                DefaultAnalyticsCollector.C(
                    eventTime as AnalyticsListener.EventTime?,
                    event as MediaLoadData?,
                    p1 as AnalyticsListener?
                )
                return
            }

            3 -> {
                DefaultAnalyticsCollector.a0(
                    eventTime as AnalyticsListener.EventTime?,
                    event as DecoderCounters?,
                    p1 as AnalyticsListener?
                )
                return
            }

            else -> {
                DefaultAnalyticsCollector.s(
                    eventTime as AnalyticsListener.EventTime?,
                    event as List<Nothing>?,
                    p1 as AnalyticsListener?
                )
                return
            }
        }
    }
}
