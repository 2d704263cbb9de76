package unnamed

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers requests use: work on io(), results on the Android main thread.
 */
class RxSchedulers {

    fun io(): Scheduler = Schedulers.io()

    fun androidMainThread(): Scheduler = AndroidSchedulers.mainThread()

    companion object {
        fun androidMainThread(): Scheduler = AndroidSchedulers.mainThread()

        /**
         * The main-thread scheduler as reached through the name z4.
         */
        fun a(): Scheduler = androidMainThread()
    }
}
