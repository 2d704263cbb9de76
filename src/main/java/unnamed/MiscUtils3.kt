package unnamed

import io.reactivex.Observable

/**
 * Adding size keeps the dividend non-negative while currentIndex is at most size + i. Example: i
 * 1, size 5, currentIndex 4, modulo 5 gives 2.
 */
inline fun circularIndex(i: Int, size: Int, currentIndex: Int, modulo: Int): Int =
    ((size + i) - currentIndex) % modulo

inline fun <T> Observable<T>.observeOnMainThread(msg: String): Observable<T> = observeOn(RxSchedulers.androidMainThread())

/**
 * Any list already stored under key is replaced.
 */
inline fun <K, V: Any> LinkedHashMap<K, ArrayList<V>>.putNewList(key: K): ArrayList<V> {
    val newList = ArrayList<V>()
    put(key, newList)
    return newList
}

inline fun StringBuilder.appendAll(
    str1: String,
    str2: String,
    str3: String,
    str4: String
) {
    append(str1); append(str2); append(str3); append(str4)
}

/**
 * MiscUtils3.observeOnMainThread(stream, expression) is SchedulerUtils'.
 */
typealias MiscUtils3 = SchedulerUtils
