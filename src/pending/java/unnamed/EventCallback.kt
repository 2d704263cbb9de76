package unnamed

import com.applovin.exoplayer2.g.a_2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.prirafen.base.datahandling.Result

// Listener, track info factory and subscribe action in one; kind selects what invoke(listener) forwards to.
class EventCallback(
    val kind: Int,
    val owner: Any?,
    val argument: Any?,
) : com.applovin.exoplayer2.l.p.a<Any?>, ListenerSet.IterationFinishedEvent<Any?>, ListenerSet.Event<Any?>,
    DefaultTrackSelector.TrackInfo.Factory<DefaultTrackSelector.TextTrackInfo>, SubscribeAction {

    /**
     * Owner must be DefaultTrackSelector.Parameters and argument a String, or the casts throw. The
     * result does not depend on kind.
     */
    override fun create(i: Int, group: TrackGroup, tracks: IntArray): List<DefaultTrackSelector.TextTrackInfo> =
        DefaultTrackSelector.d(
            owner as DefaultTrackSelector.Parameters,
            argument as String,
            i,
            group,
            tracks
        )

    /**
     * Kinds 0 to 3 forward to com.applovin.exoplayer2.a.a with owner cast to a.b.a. Every other
     * kind forwards to DefaultAnalyticsCollector. The argument must have the type its kind
     * expects.
     */
    override fun invoke(invokeWhat: Any?) {
        when (kind) {
            0 -> com.applovin.exoplayer2.a.a.c(
                owner as com.applovin.exoplayer2.a.b.a,
                argument as String,
                invokeWhat as com.applovin.exoplayer2.a.b
            )
            1 -> com.applovin.exoplayer2.a.a.d0(
                owner as com.applovin.exoplayer2.a.b.a,
                argument as a_2,
                invokeWhat as com.applovin.exoplayer2.a.b
            )
            2 -> com.applovin.exoplayer2.a.a.k(
                owner as com.applovin.exoplayer2.a.b.a,
                argument as com.applovin.exoplayer2.am,
                invokeWhat as com.applovin.exoplayer2.a.b
            )
            3 -> com.applovin.exoplayer2.a.a.j0(
                owner as com.applovin.exoplayer2.a.b.a,
                argument as com.applovin.exoplayer2.c.e,
                invokeWhat as com.applovin.exoplayer2.a.b
            )
            else -> DefaultAnalyticsCollector.j(
                owner as AnalyticsListener.EventTime,
                argument as MediaLoadData,
                invokeWhat as AnalyticsListener
            )
        }
    }

    /**
     * Emits a single Result saying whether the entry already exists (count > 0), then completes.
     * The owner and argument casts sit outside the try, so they throw instead of reaching fail.
     */
    override fun subscribe(emitter: EmitterSource) {
        val database = owner as AppDatabase2
        val searchHistory = argument as SearchHistory
        try {
            val exists = database.historyStore.count(searchHistory) > 0
            val result = Result(exists, null)
            val createEmitter = emitter as CreatedObservable.Emitter
            createEmitter.onNext(result)
            createEmitter.complete()
        } catch (e: Throwable) {
            (emitter as CreatedObservable.Emitter).fail(e)
        }
    }

    /**
     * Used as the iteration-finished event. The forwarding target does not depend on kind.
     */
    override fun invoke(listener: Any?, flagSet: FlagSet) {
        DefaultAnalyticsCollector.h0(
            owner as DefaultAnalyticsCollector,
            argument as Player,
            listener as AnalyticsListener,
            flagSet
        )
    }
}
