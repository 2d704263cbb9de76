/*
 * Wraps Rx streams with scheduler choices and a null check, as both an object and top-level
 * functions. Callers pass RxSchedulers for the io side, while the main thread comes from its
 * companion. subscribeOn must be applied to the stream that does the work, and observeOn decides
 * where later operators and subscribers run.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single

/**
 * The Rx glue around every request: subscribe on the io scheduler, observe on the Android main
 * thread, and fail fast on a null stream (the expression text names the stream in the message).
 */
object SchedulerUtils {

    /** Subscribes on io() and delivers on the main thread. */
    fun <T> applySchedulers(schedulers: RxSchedulers, observable: Observable<T>): Observable<T> =
        observable.subscribeOn(schedulers.io()).observeOn(RxSchedulers.androidMainThread())

    /**
     * The Single form of the same wrapping.
     */
    fun <T> applySchedulers(schedulers: RxSchedulers, single: Single<T>): Single<T> =
        single.subscribeOn(schedulers.io()).observeOn(RxSchedulers.androidMainThread())

    /** Subscribes on io() only; the caller picks where results are observed. */
    fun <T> subscribeOn(schedulers: RxSchedulers, observable: Observable<T>): Observable<T> =
        observable.subscribeOn(schedulers.io())

    /**
     * The Single form: the caller still picks the observing thread.
     */
    fun <T> subscribeOn(schedulers: RxSchedulers, single: Single<T>): Single<T> =
        single.subscribeOn(schedulers.io())

    /** Delivers on the Android main thread; expression only names the stream. */
    fun <T> observeOnMainThread(observable: Observable<T>, expression: String): Observable<T> =
        observable.observeOn(RxSchedulers.androidMainThread())

    /**
     * The Single form; expression is not read here either.
     */
    fun <T> observeOnMainThread(single: Single<T>, expression: String): Single<T> =
        single.observeOn(RxSchedulers.androidMainThread())

    /** Returns value, or throws NullPointerException naming the expression when it is null. */
    fun <T : Any> requireNonNullExpression(value: T?, expression: String): T {
        // With expression "stream", the message reads "stream must not be null".
        if (value == null) {
            throw NullPointerException("$expression must not be null")
        }
        return value
    }
}

/**
 * The top-level forwarders keep the object's behaviour and only shorten calls.
 */
fun <T> applySchedulers(schedulers: RxSchedulers, observable: Observable<T>): Observable<T> =
    SchedulerUtils.applySchedulers(schedulers, observable)

/**
 * Only subscribes on io(), so results arrive on an io thread.
 */
fun <T> subscribeOnScheduler(schedulers: RxSchedulers, observable: Observable<T>): Observable<T> =
    SchedulerUtils.subscribeOn(schedulers, observable)

/**
 * The result is non-null, so callers can drop the nullable type.
 */
fun <T : Any> checkedStream(value: T?, expression: String): T =
    SchedulerUtils.requireNonNullExpression(value, expression)
