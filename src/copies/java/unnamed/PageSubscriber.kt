/*
 * Loads one page of the follow list from the database, emits it as a Result whose second field is
 * null, then completes. Any Throwable is printed and signalled as an error instead.
 */
package unnamed

import com.prirafen.base.datahandling.Result

class PageSubscriber(
    @JvmField val database: AppDatabase2,
    @JvmField val page: Int
) : ObservableSource {

    override fun subscribe(emitter: ValueEmitter) {
        val pageNumber = this.page
        try {
            val followList = database.dao.loadPage(pageNumber)
            val result = Result(followList, null)
            val pageEmitter = emitter as EmitterObservable.Emitter
            pageEmitter.onNext(result)
            pageEmitter.signalComplete()
        } catch (t: Throwable) {
            t.printStackTrace()
            (emitter as EmitterObservable.Emitter).signalError(t)
        }
    }
}
