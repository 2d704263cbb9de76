package unnamed

import com.prirafen.base.api.model.EpisodeDataDecryptRequest
import com.prirafen.base.api.model.FavoriteRequest
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.MovieHistoriesData
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.api.model.UrlTokenData
import com.prirafen.base.datahandling.Result
import com.prirafen.base.datahandling.retrofitResponseToResult
import org.json.JSONObject

/**
 * Every method follows one pattern: call movieApi, wrap the response with
 * retrofitResponseToResult, then apply the data source's schedulers.
 */
class MovieRepository(
    val movieRemoteDataSource: MovieDataSource
){
    fun fetchMovieWeekly(type: String, category: String, takeSize: Int, page: Int): dn0<Result<MovieData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchMovieWeekly(type, category, takeSize, page).retrofitResponseToResult()
        // The string argument is only a fixed label for the wrapped expression, cut short with an
        // ellipsis; it does not change the request.
        return ExpressionChecks.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchMovieWeekl\u2026lers.androidMainThread())")
    }

    fun fetchMoviePopular(type: String, category: String, takeSize: Int, page: Int): dn0<Result<MovieData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchMoviePopular(type, category, takeSize, page).retrofitResponseToResult()
        return ExpressionChecks.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchMoviePopul\u2026lers.androidMainThread())")
    }

    /**
     * The recent, top-rated and latest lists take haveNext where the others take page; the value
     * is passed through unchanged.
     */
    fun fetchMovieRecent(type: String, category: String, takeSize: Int, haveNext: Int): dn0<Result<MovieData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchMovieRecent(type, category, takeSize, haveNext).retrofitResponseToResult()
        return ExpressionChecks.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchMovieRecen\u2026lers.androidMainThread())")
    }

    fun fetchMovieTopRated(type: String, category: String, takeSize: Int, haveNext: Int): dn0<Result<MovieData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchMovieTopRated(type, category, takeSize, haveNext).retrofitResponseToResult()
        return ExpressionChecks.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchMovieTopRa\u2026lers.androidMainThread())")
    }

    fun fetchMovieLatest(type: String, category: String, takeSize: Int, haveNext: Int): dn0<Result<MovieData>> {
        val dataSource = movieRemoteDataSource
        // This calls fetchMovieRecentLatest, yet its label begins like fetchMovieRecent's; only
        // the label text is shared.
        val result = dataSource.movieApi.fetchMovieRecentLatest(type, category, takeSize, haveNext).retrofitResponseToResult()
        return ExpressionChecks.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchMovieRecen\u2026lers.androidMainThread())")
    }

    fun fetchMovieHaveNew(type: String, category: String, takeSize: Int, page: Int): dn0<Result<MovieData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchMovieHaveNew(type, category, takeSize, page).retrofitResponseToResult()
        return ExpressionChecks.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchMovieHaveN\u2026lers.androidMainThread())")
    }

    /**
     * Returns dn0<*> rather than a typed Result like the other methods. The third API argument is
     * always 1, and idMovie may be null.
     */
    fun fetchListEpisodes(totalEpisode: Int, takeSize: Int, idMovie: Int?): dn0<*> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchListEpisodes(totalEpisode, takeSize, 1, idMovie).retrofitResponseToResult()
        return ExpressionChecks.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchListEpisod\u2026lers.androidMainThread())")
    }

    fun fetchMovieHistories(takeSize: Int, page: Int): dn0<Result<MovieHistoriesData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchMovieHistories(takeSize, page).retrofitResponseToResult()
        return ExpressionChecks.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchMovieHisto\u2026lers.androidMainThread())")
    }

    fun postMovieFavorite(idMovie: Int, favoriteRequest: FavoriteRequest): dn0<Result<SuccessResponse>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.postMovieFavorite(idMovie, favoriteRequest).retrofitResponseToResult()
        return ExpressionChecks.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.postMovieFavori\u2026lers.androidMainThread())")
    }

    fun decryptEpisodeData(episodeData: EpisodeDataDecryptRequest): dn0<Result<UrlTokenData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.decryptEpisodeData(episodeData).retrofitResponseToResult()
        return ExpressionChecks.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.decryptEpisodeD\u2026lers.androidMainThread())")
    }

    /**
     * url goes to the API exactly as given, with no check for an empty value.
     */
    fun fetchServerData(url: String): dn0<Result<UrlTokenData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchServerData(url).retrofitResponseToResult()
        return ExpressionChecks.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchServerData\u2026lers.androidMainThread())")
    }

    fun fetchServerJson(url: String): dn0<Result<JSONObject>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchServerDataJson(url).retrofitResponseToResult()
        // This reuses the fetchServerData label although it calls fetchServerDataJson and yields a
        // JSONObject.
        return ExpressionChecks.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchServerData\u2026lers.androidMainThread())")
    }
}
