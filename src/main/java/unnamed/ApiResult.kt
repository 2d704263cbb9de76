package unnamed

import io.reactivex.Observable
import retrofit2.Response

/**
 * What every ApiService method returns. RxJava2CallAdapterFactory adapts Observable<Response<T>>,
 * so the response is delivered whatever its HTTP status.
 */
typealias ApiResult<T> = Observable<Response<T>>
