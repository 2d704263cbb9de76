/*
 * Supplies the two Rx schedulers used around every request.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Work runs on io(); results are observed on androidMainThread().
 */
class RxSchedulers {
    fun io(): Scheduler = Schedulers.io()

    companion object {
        // Lets Java call RxSchedulers.androidMainThread() without Companion.
        @JvmStatic
        fun androidMainThread(): Scheduler = AndroidSchedulers.mainThread()
    }
}
