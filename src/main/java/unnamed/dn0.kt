package unnamed

import io.reactivex.Observable

/**
 * The stream type MovieRepository returns.
 */
typealias dn0<T> = Observable<T>
