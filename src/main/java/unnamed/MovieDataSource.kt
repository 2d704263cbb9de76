/*
 * Keeps the context and schedulers as given, and wraps the ApiService in a MovieApiCalls instance.
 */
package unnamed

import android.content.Context

class MovieDataSource(
    context: Context,
    movieApi: ApiService,
    rxSchedulers: RxSchedulers
) {
    val context: Context = context
    val movieApi: MovieApiCalls = MovieApiCalls(movieApi)
    val schedulers: RxSchedulers = rxSchedulers
}
