/*
 * The search screen's three requests share one path. movieRemoteDataSource's movieApi makes the
 * call, retrofitResponseToResult wraps the response in a Result stream, and
 * SchedulerUtils.applySchedulers adds the data source's schedulers. Each function only builds and
 * returns the Observable. The caller subscribes and reads success or failure from the Result.
 */
package unnamed

import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.SearchTrackingRequest
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.datahandling.Result
import com.prirafen.base.datahandling.retrofitResponseToResult
import io.reactivex.Observable

// The search screen's requests, written like the repository's own members.

/**
 * One page of the movies matching [keyWord]; a null category or year leaves that filter out.
 */
fun MovieRepository.fetchSearchMovies(keyWord: String, category: String?, year: Int?, page: Int, limit: Int): Observable<Result<MovieData>> {
    val dataSource = movieRemoteDataSource
    // category and year go to the API as given, null included, and page and limit are passed on
    // without any range check.
    val result = dataSource.movieApi.searchMovies(keyWord, category, year, page, limit).retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}

/**
 * The most searched movies.
 */
fun MovieRepository.fetchSearchTopRanking(): Observable<Result<MovieData>> {
    val dataSource = movieRemoteDataSource
    val result = dataSource.movieApi.getSearchTopRanking().retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}

/**
 * Reports which movie a search led to.
 */
fun MovieRepository.postSearchTracking(request: SearchTrackingRequest): Observable<Result<SuccessResponse>> {
    val dataSource = movieRemoteDataSource
    val result = dataSource.movieApi.postSearchTracking(request).retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}
