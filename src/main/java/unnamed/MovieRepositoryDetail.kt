package unnamed

import com.prirafen.base.api.model.ListEpisodeData
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.MovieDetailData
import com.prirafen.base.api.model.MovieHistoryDetailData
import com.prirafen.base.api.model.MovieHistoryRequest
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.datahandling.Result
import com.prirafen.base.datahandling.retrofitResponseToResult

// The detail screen's requests.

/** GET movie/{id} */
fun MovieRepository.fetchMovieDetail(movieId: Int): dn0<Result<MovieDetailData>> {
    val dataSource = movieRemoteDataSource
    val result = dataSource.movieApi.getMovieDetail(movieId).retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}

/** GET movie/{id}/history */
fun MovieRepository.fetchMovieHistory(movieId: Int): dn0<Result<MovieHistoryDetailData>> {
    val dataSource = movieRemoteDataSource
    val result = dataSource.movieApi.getMovieHistory(movieId).retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}

/** GET movie/{id}/suggestion */
fun MovieRepository.fetchMovieSuggestion(movieId: Int): dn0<Result<MovieData>> {
    val dataSource = movieRemoteDataSource
    val result = dataSource.movieApi.getMovieSuggestion(movieId).retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}

/** POST movie/{id}/history: the watch progress of the episode playing. */
fun MovieRepository.postMovieHistory(movieId: Int, request: MovieHistoryRequest): dn0<Result<SuccessResponse>> {
    val dataSource = movieRemoteDataSource
    val result = dataSource.movieApi.postMovieHistory(movieId, request).retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}

/**
 * GET movie/{id}/episodes: limit episodes from startPosition (1-based, null for the first page),
 * typed for the episode-list observer (fetchEpisodeList gives the same stream untyped).
 */
fun MovieRepository.fetchEpisodeListData(movieId: Int, limit: Int, startPosition: Int?): dn0<Result<ListEpisodeData>> {
    val dataSource = movieRemoteDataSource
    val result = dataSource.movieApi.fetchListEpisodes(movieId, limit, 1, startPosition).retrofitResponseToResult()
    return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
}
