/*
 * Each method wraps one remote movie API call in the same way: the Retrofit response is turned
 * into a Result stream, then the data source's schedulers are applied to it. The list, episode,
 * history, favourite and server methods also pass the scheduled Observable through
 * requireNonNullExpression with a label text, while the config, user, playlist and history-delete
 * methods return it directly. No state is kept between calls; each method reads
 * movieRemoteDataSource again, and the three convenience methods near the middle only forward to
 * other methods here.
 */
package unnamed

import com.prirafen.base.api.model.EpisodeDataDecryptRequest
import com.prirafen.base.api.model.FavoriteRequest
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.MovieHistoriesData
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.api.model.UrlTokenData
import com.prirafen.base.api.model.AdConfigData
import com.prirafen.base.api.model.AppConfigData
import com.prirafen.base.api.model.CountryRestrictionData
import com.prirafen.base.api.model.PlayList
import com.prirafen.base.api.model.PlayListDeleteRequest
import com.prirafen.base.api.model.PlayListRequest
import com.prirafen.base.api.model.UserFavoriteCategory
import com.prirafen.base.api.model.UserInfo
import com.prirafen.base.datahandling.Result
import com.prirafen.base.datahandling.retrofitResponseToResult
import org.json.JSONObject
import io.reactivex.Observable

/**
 * Holds only the data source; every call goes through its movieApi and schedulers.
 */
class MovieRepository(
    val movieRemoteDataSource: MovieDataSource
){
    /**
     * Arguments are forwarded in order, with page last; fetchMoviePopular and fetchMovieHaveNew
     * take the same four arguments.
     */
    fun fetchMovieWeekly(type: String?, category: String, takeSize: Int, page: Int): Observable<Result<MovieData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchMovieWeekly(type, category, takeSize, page).retrofitResponseToResult()
        // The label text is passed along with the scheduled stream and does not change the
        // request.
        return SchedulerUtils.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchMovieWeekl\u2026lers.androidMainThread())")
    }

    fun fetchMoviePopular(type: String?, category: String, takeSize: Int, page: Int): Observable<Result<MovieData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchMoviePopular(type, category, takeSize, page).retrofitResponseToResult()
        return SchedulerUtils.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchMoviePopul\u2026lers.androidMainThread())")
    }

    /**
     * The recent, top-rated and latest lists take haveNext instead of page as the fourth argument
     * and forward it unchanged.
     */
    fun fetchMovieRecent(type: String?, category: String, takeSize: Int, haveNext: Int): Observable<Result<MovieData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchMovieRecent(type, category, takeSize, haveNext).retrofitResponseToResult()
        return SchedulerUtils.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchMovieRecen\u2026lers.androidMainThread())")
    }

    fun fetchMovieTopRated(type: String?, category: String, takeSize: Int, haveNext: Int): Observable<Result<MovieData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchMovieTopRated(type, category, takeSize, haveNext).retrofitResponseToResult()
        return SchedulerUtils.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchMovieTopRa\u2026lers.androidMainThread())")
    }

    /**
     * Calls fetchMovieRecentLatest on the API, not fetchMovieRecent, though its label text matches
     * fetchMovieRecent's.
     */
    fun fetchMovieLatest(type: String?, category: String, takeSize: Int, haveNext: Int): Observable<Result<MovieData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchMovieRecentLatest(type, category, takeSize, haveNext).retrofitResponseToResult()
        return SchedulerUtils.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchMovieRecen\u2026lers.androidMainThread())")
    }

    fun fetchMovieHaveNew(type: String?, category: String, takeSize: Int, page: Int): Observable<Result<MovieData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchMovieHaveNew(type, category, takeSize, page).retrofitResponseToResult()
        return SchedulerUtils.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchMovieHaveN\u2026lers.androidMainThread())")
    }

    /**
     * Returns Observable<*> rather than a typed Result like the other methods. The third API argument is
     * always 1, and idMovie may be null.
     */
    fun fetchListEpisodes(totalEpisode: Int, takeSize: Int, idMovie: Int?): Observable<*> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchListEpisodes(totalEpisode, takeSize, 1, idMovie).retrofitResponseToResult()
        return SchedulerUtils.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchListEpisod\u2026lers.androidMainThread())")
    }

    /**
     * Takes only paging arguments, takeSize then page, with no type or category filter.
     */
    fun fetchMovieHistories(takeSize: Int, page: Int): Observable<Result<MovieHistoriesData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchMovieHistories(takeSize, page).retrofitResponseToResult()
        return SchedulerUtils.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchMovieHisto\u2026lers.androidMainThread())")
    }

    /**
     * The movie id and the request body are forwarded as given.
     */
    fun postMovieFavorite(idMovie: Int, favoriteRequest: FavoriteRequest): Observable<Result<SuccessResponse>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.postMovieFavorite(idMovie, favoriteRequest).retrofitResponseToResult()
        return SchedulerUtils.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.postMovieFavori\u2026lers.androidMainThread())")
    }

    /**
     * The request object is forwarded whole and the answer is a UrlTokenData Result.
     */
    fun decryptEpisodeData(episodeData: EpisodeDataDecryptRequest): Observable<Result<UrlTokenData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.decryptEpisodeData(episodeData).retrofitResponseToResult()
        return SchedulerUtils.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.decryptEpisodeD\u2026lers.androidMainThread())")
    }

    /**
     * fetchServerData and fetchServerJson call different endpoints with the same url but share one
     * label text; one yields UrlTokenData, the other a JSONObject.
     */
    fun fetchServerData(url: String): Observable<Result<UrlTokenData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchServerData(url).retrofitResponseToResult()
        return SchedulerUtils.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchServerData\u2026lers.androidMainThread())")
    }

    fun fetchServerJson(url: String): Observable<Result<JSONObject>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.fetchServerDataJson(url).retrofitResponseToResult()
        return SchedulerUtils.requireNonNullExpression(SchedulerUtils.applySchedulers(dataSource.schedulers, result), "movieApi.fetchServerData\u2026lers.androidMainThread())")
    }

    /**
     * The plain listing of the home and list screens: the have-not-watched list, with the same
     * arguments as the other lists.
     */
    fun fetchMovies(type: String?, category: String, page: Int, limit: Int): Observable<Result<MovieData>> =
        fetchMovieHaveNew(type, category, page, limit)

    /**
     * A null url is sent as an empty one, which the API answers with an error.
     */
    fun fetchUrl(url: String?): Observable<Result<UrlTokenData>> =
        fetchServerData(url.orEmpty())

    /**
     * Like fetchUrl, a null url becomes an empty string, here for the JSON endpoint.
     */
    fun fetchEncryptData(url: String?): Observable<Result<JSONObject>> =
        fetchServerJson(url.orEmpty())

    /**
     * From here on the scheduled Observable is returned without the requireNonNullExpression step
     * used above.
     */
    fun fetchAppConfig(): Observable<Result<AppConfigData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.getAppConfig().retrofitResponseToResult()
        return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
    }

    fun fetchAdConfig(): Observable<Result<AdConfigData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.getAdConfig().retrofitResponseToResult()
        return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
    }

    fun fetchCountryRestriction(): Observable<Result<CountryRestrictionData>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.getCountryRestriction().retrofitResponseToResult()
        return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
    }

    /**
     * userId, deviceId and deviceInfo may each be null and are forwarded unchanged.
     */
    fun getUserInfo(userId: Int?, deviceId: String?, deviceInfo: String?): Observable<Result<UserInfo>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.getUserInfo(userId, deviceId, deviceInfo).retrofitResponseToResult()
        return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
    }

    /**
     * Takes no arguments; the answer is a list of categories.
     */
    fun fetchUserFavoriteCategories(): Observable<Result<List<UserFavoriteCategory>>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.getFavoriteCategories().retrofitResponseToResult()
        return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
    }

    /**
     * The ids of the user's favourite movies.
     */
    fun fetchUserFavoriteMovies(): Observable<Result<List<Int>>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.getFavoriteMovieIds().retrofitResponseToResult()
        return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
    }

    /**
     * Reading, adding and deleting playlists all answer with a list of PlayList in a Result.
     */
    fun fetchUserPlayLists(): Observable<Result<List<PlayList>>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.getPlayLists().retrofitResponseToResult()
        return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
    }

    /**
     * The request body is forwarded as given and the reply is again a list of PlayList.
     */
    fun postUserPlayList(playListRequest: PlayListRequest): Observable<Result<List<PlayList>>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.postPlayList(playListRequest).retrofitResponseToResult()
        return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
    }

    fun deleteUserPlayList(playListDeleteRequest: PlayListDeleteRequest): Observable<Result<List<PlayList>>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.deletePlayLists(playListDeleteRequest).retrofitResponseToResult()
        return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
    }

    /**
     * Same shape as postMovieFavorite's reply type, SuccessResponse, but without the
     * requireNonNullExpression step.
     */
    fun deleteMovieHistory(idMovie: Int): Observable<Result<SuccessResponse>> {
        val dataSource = movieRemoteDataSource
        val result = dataSource.movieApi.deleteMovieHistory(idMovie).retrofitResponseToResult()
        return SchedulerUtils.applySchedulers(dataSource.schedulers, result)
    }
}
