/*
 * Casts its two constructor values to a database and follow data, saves the data through the
 * database's jsonConfig, then emits a true Result with no error and calls c on the emitter.
 * Anything thrown by the save or the emitting is passed to d instead.
 */
package unnamed

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.util.ListenerSet
import com.prirafen.base.datahandling.Result

/**
 * Serves as the
 * subscribe action that saves follow data (database, follow data).
 */
class FollowSubscriber(private val first: Any, private val second: Any) : wq0 {

    override fun subscribe(emitter: uo0) {
        val database = first as AppDatabase2
        val followData = second as FollowData
        try {
            database.jsonConfig.save(followData)
            val result = Result<Boolean?>(true, null)
            val createEmitter = emitter as do0.a
            createEmitter.onNext(result)
            createEmitter.c()
        } catch (e: Throwable) {
            (emitter as do0.a).d(e)
        }
    }

}
