package unnamed

import io.reactivex.Observable
import io.reactivex.Single

/**
 * The Rx glue around every request: subscribe on the io scheduler, observe on the Android main
 * thread, and fail fast on a null stream (the expression text names the stream in the message).
 * Callers reach this object under several names (SchedulerHelper, ObservableThreading,
 * ...), which are aliases of it.
 */
object SchedulerUtils {

    /** Subscribes on io() and delivers on the main thread. */
    fun <T> applySchedulers(schedulers: RxSchedulers, observable: Observable<T>): Observable<T> =
        observable.subscribeOn(schedulers.io()).observeOn(RxSchedulers.androidMainThread())

    fun <T> applySchedulers(schedulers: RxSchedulers, single: Single<T>): Single<T> =
        single.subscribeOn(schedulers.io()).observeOn(RxSchedulers.androidMainThread())

    fun <T> withSchedulers(schedulers: RxSchedulers, observable: Observable<T>): Observable<T> =
        applySchedulers(schedulers, observable)

    /** Subscribes on io() only; the caller picks where results are observed. */
    fun <T> subscribeOn(schedulers: RxSchedulers, observable: Observable<T>): Observable<T> =
        observable.subscribeOn(schedulers.io())

    fun <T> subscribeOn(schedulers: RxSchedulers, single: Single<T>): Single<T> =
        single.subscribeOn(schedulers.io())

    fun <T> subscribeOnIo(schedulers: RxSchedulers, observable: Observable<T>): Observable<T> =
        subscribeOn(schedulers, observable)

    fun <T> applyScheduler(schedulers: RxSchedulers, observable: Observable<T>): Observable<T> =
        subscribeOn(schedulers, observable)

    /** Delivers on the Android main thread; expression only names the stream. */
    fun <T> observeOnMainThread(observable: Observable<T>, expression: String): Observable<T> =
        observable.observeOn(RxSchedulers.androidMainThread())

    fun <T> observeOnMainThread(single: Single<T>, expression: String): Single<T> =
        single.observeOn(RxSchedulers.androidMainThread())

    fun <T> onMainThread(observable: Observable<T>, expression: String): Observable<T> =
        observeOnMainThread(observable, expression)

    /** Returns value, or throws NullPointerException naming the expression when it is null. */
    fun <T : Any> requireNonNullExpression(value: T?, expression: String): T {
        if (value == null) {
            throw NullPointerException("$expression must not be null")
        }
        return value
    }

    fun <T : Any> checkNotNullValue(value: T?, expression: String): T =
        requireNonNullExpression(value, expression)

    fun <T : Any> checkNotNullExpression(value: T?, expression: String): T =
        requireNonNullExpression(value, expression)

    fun <T : Any> checkNotNull(value: T?, expression: String): T =
        requireNonNullExpression(value, expression)

    fun <T : Any> requireStream(value: T?, expression: String): T =
        requireNonNullExpression(value, expression)
}

fun <T> applySchedulers(schedulers: RxSchedulers, observable: Observable<T>): Observable<T> =
    SchedulerUtils.applySchedulers(schedulers, observable)

fun <T> withSchedulers(schedulers: RxSchedulers, observable: Observable<T>): Observable<T> =
    SchedulerUtils.withSchedulers(schedulers, observable)

fun <T> subscribeOnScheduler(schedulers: RxSchedulers, observable: Observable<T>): Observable<T> =
    SchedulerUtils.subscribeOn(schedulers, observable)

fun <T : Any> checkedStream(value: T?, expression: String): T =
    SchedulerUtils.requireNonNullExpression(value, expression)
