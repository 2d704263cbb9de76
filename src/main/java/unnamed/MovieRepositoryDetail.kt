/*
 * The detail screen's requests share one pattern. Each takes the remote data source once, calls
 * its movieApi endpoint, maps the response to a Result and applies the data source's schedulers.
 * Each returns the resulting Observable for the caller to subscribe to.
 */
package unnamed

import com.prirafen.base.api.model.ListEpisodeData
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.MovieDetailData
import com.prirafen.base.api.model.MovieHistoryDetailData
import com.prirafen.base.api.model.MovieHistoryRequest
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.datahandling.Result
import com.prirafen.base.datahandling.retrofitResponseToResult
import io.reactivex.Observable

// The detail screen's requests.

/** GET movie/{id} */
fun MovieRepository.fetchMovieDetail(movieId: Int): Observable<Result<MovieDetailData>> {
    val dataSource = movieRemoteDataSource
    val result = dataSource.movieApi.getMovieDetail(movieId).retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}

/** GET movie/{id}/history */
fun MovieRepository.fetchMovieHistory(movieId: Int): Observable<Result<MovieHistoryDetailData>> {
    val dataSource = movieRemoteDataSource
    val result = dataSource.movieApi.getMovieHistory(movieId).retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}

/** GET movie/{id}/suggestion */
fun MovieRepository.fetchMovieSuggestion(movieId: Int): Observable<Result<MovieData>> {
    val dataSource = movieRemoteDataSource
    val result = dataSource.movieApi.getMovieSuggestion(movieId).retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}

/** POST movie/{id}/history: the watch progress of the episode playing. */
fun MovieRepository.postMovieHistory(movieId: Int, request: MovieHistoryRequest): Observable<Result<SuccessResponse>> {
    // The movie id goes in the path and the progress request as the body.
    val dataSource = movieRemoteDataSource
    val result = dataSource.movieApi.postMovieHistory(movieId, request).retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}

/**
 * GET movie/{id}/episodes: limit episodes from startPosition (1-based, null for the first page),
 * typed for the episode-list observer (fetchEpisodeList gives the same stream untyped).
 */
fun MovieRepository.fetchEpisodeListData(movieId: Int, limit: Int, startPosition: Int?): Observable<Result<ListEpisodeData>> {
    val dataSource = movieRemoteDataSource
    // The page argument is always 1 here, so the episodes returned depend on startPosition. For
    // example, limit 50 with startPosition 51 requests fifty episodes starting at the 51st.
    val result = dataSource.movieApi.fetchListEpisodes(movieId, limit, 1, startPosition).retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}
