/*
 * Backs a movie detail screen: it loads a movie's detail, history, suggestions, episode list and
 * comments through MovieRepository, and publishes each result on its own MutableLiveData. Playback
 * streams come from an episode's server list. The entry whose type is URL_TOKEN is resolved,
 * either directly or by fetching encrypted data and decrypting it. Its sources are then rebuilt
 * into labelled ServerData entries, filtered by the stream config, ranked by comparators and
 * cached per movie and server for cacheDurationMillis. All requests are added to the inherited
 * compositeDisposable, and results come back through inner ResultObserver subclasses that write to
 * the shared fields. Most lookups take the movie id from movieDetailLiveData, so fetchMovieDetail
 * has to deliver before caching, comments, favorites or following can act.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

import com.google.firebase.messaging.FirebaseMessaging
import com.prirafen.base.api.model.CountryRestrictionData
import com.prirafen.base.api.model.EpisodeDataDecryptRequest
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.FavoriteRequest
import com.prirafen.base.api.model.GetCommentResponse
import com.prirafen.base.api.model.LikeCommentRequest
import com.prirafen.base.api.model.ListEpisodeData
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.MovieDetailData
import com.prirafen.base.api.model.MovieHistoryDetailData
import com.prirafen.base.api.model.MovieHistoryRequest
import com.prirafen.base.api.model.PostCommentResponse
import com.prirafen.base.api.model.Server
import com.prirafen.base.api.model.ServerData
import com.prirafen.base.api.model.ServerStreamConfig
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.api.model.UrlTokenData
import com.prirafen.base.datahandling.ResultObserver
import com.prirafen.base.datahandling.ResultObserver as TokenServerResultObserver
import com.prirafen.base.datahandling.retrofitResponseToResult

import java.util.Locale

import org.json.JSONObject
import io.reactivex.Observable

/**
 * Holds the whole detail screen's state: the fields below are written by the inner observers and
 * read by the next request, so they reflect the last result that arrived.
 */
class MovieDetailViewModel2(
    val movieRepository: MovieRepository,
    val db: AppDatabase2,
    val appPreferences: AppPreferences
) : BaseViewModel() {

    // ── Cache ─────────────────────────────────────────────────────────────────

    var cacheEntries: MutableList<MovieCacheEntry> = ArrayList()
    /**
     * Resolved stream lists are published here as new cache entries; the code that resolves them
     * never adds them to cacheEntries itself.
     */
    val cacheLiveData = MutableLiveData<MovieCacheEntry>()
    /**
     * Two hours in milliseconds (2 × 60 × 60 × 1000 = 7,200,000); an entry older than this is
     * dropped at lookup instead of reused.
     */
    var cacheDurationMillis = 2 * 60 * 60 * 1000L

    // ── Episode ───────────────────────────────────────────────────────────────

    var serverId: Int? = null
    /**
     * Set by loadEpisodeServers and used as the cache key's server id when UrlTokenObserver posts
     * an entry.
     */
    var episodeId: Int? = null
    var currentEpisode: Server? = null

    // ── Movie data ────────────────────────────────────────────────────────────

    val movieDetailLiveData = MutableLiveData<MovieDetailData>()
    val movieLiveData = MutableLiveData<MovieData>()
    val historyLiveData = MutableLiveData<MovieHistoryDetailData>()
    val errorLiveData = MutableLiveData<Error>()
    val episodeListLiveData = MutableLiveData<ListEpisodeData>()
    val serverListLiveData = MutableLiveData<List<ServerData>>()
    val episodeErrorLiveData = MutableLiveData<Error>()

    // ── Server ────────────────────────────────────────────────────────────────

    var selectedServer: Server? = null
    /**
     * The full server list of the episode being resolved; after a token result it supplies the
     * non-token servers that are appended after the resolved streams.
     */
    var serverList: List<ServerData> = ArrayList()
    /**
     * The token server picked by loadEpisodeServers; its originData feeds the decrypt request and
     * its animeUrl is the single fallback URL on failure.
     */
    var currentServerData: ServerData? = null
    /**
     * The stream chosen for the next episode by resolveServerStream, either from the cache or by
     * UrlTokenRetryObserver; it is cleared to null while a fetch is pending.
     */
    var selectedStream: ServerData? = null
    /**
     * The next episode's counterpart of currentServerData, used by NextEpisodeDecryptObserver and
     * UrlTokenRetryObserver.
     */
    var pendingServerData: ServerData? = null
    var countryRestriction: CountryRestrictionData? = null
    /**
     * Every visible resolved stream of the next episode, in MultiQualityLastComparator order.
     */
    var cachedServerList: List<ServerData> = ArrayList()
    var serverDataList: List<ServerData>? = null
    var selectedIndex: Int = 0

    // ── Config ────────────────────────────────────────────────────────────────

    var streamConfig: ServerStreamConfig? = null
    /**
     * Number of episodes asked for per episode-list page when history triggers a load.
     */
    val pageSize = 50
    var episodeListData: ListEpisodeData? = null

    // ── Comment ───────────────────────────────────────────────────────────────

    val commentsLiveData = MutableLiveData<GetCommentResponse>()
    val postCommentLiveData = MutableLiveData<PostCommentResponse>()
    val commentsErrorLiveData = MutableLiveData<Error>()
    val postCommentErrorLiveData = MutableLiveData<Error>()

    // ── Favorite / Follow ─────────────────────────────────────────────────────

    val favoriteLiveData = MutableLiveData<Boolean>(false)
    var followData: FollowData? = null

    // ── Retry flags ───────────────────────────────────────────────────────────

    var isTokenRetrying: Boolean = false
    /**
     * The same one-retry guard for the next-episode chain.
     */
    var isDecryptRetrying: Boolean = false

    /**
     * Selects how token servers are resolved: 3 goes through fetchEncryptData and
     * decryptEpisodeData, any other value through fetchUrl.
     */
    var serverMode: Int = 1

    // HLS playlists get a generic label, everything else is labelled as MP4 by its quality label
    private fun buildStreamLabel(label: String?, file: String?): String {
        // For example file "a/b.m3u8" gives "Multi Quality Streaming", label "720p" with an .mp4
        // file gives "720p MP4 Streaming", and a null label gives " MP4 Streaming".
        return if (file != null && file.contains(".m3u8")) {
            "Multi Quality Streaming"
        } else {
            (label ?: "") + " MP4 Streaming"
        }
    }

    // Public functions which invokes repository

    fun resolveServerStream(
        caches: MutableList<MovieCacheEntry>,
        server: Server?,
        nextServers: List<ServerData>
    ) {
        // The cache key is the loaded movie's id plus the server's id; if either is missing the
        // cache is skipped and the server is always fetched.
        val parentMovieId = movieDetailLiveData.value?.id?.toInt()
        val serverId = server?.id?.toInt()
        if (parentMovieId != null && serverId != null) {
            // For example with cachedAt one hour ago, 3,600,000 ms is below 7,200,000, so the
            // cached streams are reused without a network call.
            val cacheEntry = caches.find { it.parentMovieId == parentMovieId && it.serverId == serverId }
            if (cacheEntry != null) {
                if ((System.currentTimeMillis() - cacheEntry.cachedAt) < cacheDurationMillis) {
                    val cachedList = cacheEntry.servers
                    if (cachedList.isNotEmpty()) {
                        // The first cached stream is forced unrestricted so the one selected here
                        // is playable.
                        cachedList[0].isRestriction = false
                        cachedServerList = cachedList
                        selectedStream = cachedList[0]
                        return
                    }
                }
                // Reached when the entry is expired or holds no streams; removing it from the
                // passed list means the next call fetches again.
                caches.remove(cacheEntry)
            }
        }

        // Mode 3 resolves the token server through the encrypted episode data endpoint
        if (serverMode == 3) {
            if (nextServers.isNotEmpty()) {
                this.serverId = server?.id

                // Cleared first, so a stale pending server from an earlier episode can't be used
                // by the observers if this call returns early.
                pendingServerData = null

                // Only the first server whose typeServer equals URL_TOKEN, ignoring case, is
                // resolved; the others are not used on this path.
                val resolvedServer = nextServers.find {
                    it.typeServer.equals(
                        MovieDetailData.Companion.ServerType.URL_TOKEN.type,
                        ignoreCase = true
                    )
                }

                // With no token server or a blank URL nothing is fetched and selectedStream keeps
                // whatever it held.
                if (resolvedServer?.url.isNullOrBlank()) return

                // Cleared before the request so the previous episode's stream isn't taken as the
                // result while this one is loading.
                selectedStream = null
                pendingServerData = resolvedServer
                resolvedServer?.url?.let { url ->
                    compositeDisposable.add(
                        movieRepository.fetchEncryptData(url)
                            .subscribeWith(NextEpisodeDecryptObserver())
                    )
                }
            }
        } else {
            // An empty nextServers list makes the whole call a no-op apart from the cache lookup
            // above.
            if (nextServers.isNotEmpty()) {
                this.serverId = server?.id

                pendingServerData = null

                val resolvedServer = nextServers.find {
                    it.typeServer.equals(
                        MovieDetailData.Companion.ServerType.URL_TOKEN.type,
                        ignoreCase = true
                    )
                }

                if (resolvedServer?.url.isNullOrBlank()) return

                selectedStream = null
                pendingServerData = resolvedServer
                resolvedServer?.url?.let { url ->
                    fetchUrlTokenRetry(url)
                }
            }
        }
    }

    /**
     * Resolves the streams of one episode and always ends by posting a list on serverListLiveData,
     * either from the cache, from the token observers, or from the raw servers. The serverMode
     * parameter shadows the field.
     */
    fun loadEpisodeServers(
        caches: ArrayList<MovieCacheEntry>,
        episode: Server,
        servers: List<ServerData>,
        serverMode: Int
    ) {
        // Uses the same key as resolveServerStream, so both look up entries in the same list.
        val parentMovieId = movieDetailLiveData.value?.id?.toInt()
        val serverId = episode.id?.toInt()

        if (parentMovieId != null && serverId != null) {
            val cacheEntry = caches.find { it.parentMovieId == parentMovieId && it.serverId == serverId }
            if (cacheEntry != null) {
                if ((System.currentTimeMillis() - cacheEntry.cachedAt) < cacheDurationMillis) {
                    val cachedList = cacheEntry.servers
                    if (cachedList.isNotEmpty()) {
                        // The cache holds only the resolved token streams, so the episode's other
                        // servers are added after them again, matching the layout UrlTokenObserver
                        // posts.
                        val otherServers = servers.filter {
                            it.typeServer?.lowercase(Locale.getDefault()) !=
                                MovieDetailData.Companion.ServerType.URL_TOKEN.type.lowercase(Locale.getDefault())
                        }

                        val mergedList = mutableListOf<ServerData>()
                        mergedList.addAll(cachedList)
                        mergedList.addAll(otherServers)
                        // As in the fresh result, the top entry is never marked restricted.
                        if (mergedList.isNotEmpty()) mergedList[0].isRestriction = false

                        serverListLiveData.postValue(mergedList)
                        return
                    }
                }
                caches.remove(cacheEntry)
            }
        }

        // Branches on the parameter, not the field; the two branches differ only in the fetch path
        // and in the comparator used for the fallback list.
        when (serverMode != 3) {
            true -> {
                // Runs alongside the token request. UrlTokenObserver reads whatever streamConfig
                // has arrived by then, and a null config leaves every stream's isHide false.
                fetchStreamConfig()
                this.episodeId = episode.id
                currentServerData = null

                val resolvedServer = servers.find {
                    it.typeServer.equals(MovieDetailData.Companion.ServerType.URL_TOKEN.type, ignoreCase = true)
                }

                // serverList is set only when a token fetch starts, because the observers build
                // their non-token tail from it.
                if (resolvedServer != null && !resolvedServer.url.isNullOrBlank()) {
                    serverList = servers
                    currentServerData = resolvedServer
                    // Success and failure both end in UrlTokenObserver, which posts the final
                    // list.
                    fetchUrlToken(resolvedServer.url)
                } else {
                    // When no usable token server exists, the raw servers are posted in comparator
                    // order. Mode 3 orders them by ServerTitleComparator instead.
                    val fallbackList = servers.sortedWith(ServerQualityComparator()).toMutableList()
                    serverListLiveData.postValue(fallbackList)
                }
            }
            false -> {
                fetchStreamConfig()
                this.episodeId = episode.id
                currentServerData = null

                val resolvedServer = servers.find {
                    it.typeServer.equals(MovieDetailData.Companion.ServerType.URL_TOKEN.type, ignoreCase = true)
                }

                if (resolvedServer != null && !resolvedServer.url.isNullOrBlank()) {
                    serverList = servers
                    currentServerData = resolvedServer
                    compositeDisposable.add(
                        movieRepository.fetchEncryptData(resolvedServer.url)
                            .subscribeWith(EpisodeDecryptObserver())
                    )
                } else {
                    // For example if the episode has no servers, an empty list is posted and
                    // nothing is fetched.
                    val fallbackList = servers.sortedWith(ServerTitleComparator()).toMutableList()
                    serverListLiveData.postValue(fallbackList)
                }
            }
        }

    }

    /**
     * Does nothing until movie details have loaded, because the movie id is read from
     * movieDetailLiveData.
     */
    fun fetchMovieComments(page: Int, limit: Int, sortType: Int) {
        movieDetailLiveData.value?.id?.toInt()?.let { movieId ->
            val dataSource = movieRepository.movieRemoteDataSource
            val result = dataSource.movieApi.fetchMovieComments(movieId, page, limit, sortType)
                .retrofitResponseToResult()
            // The request runs on the data source's schedulers, and results are delivered on the
            // main thread to CommentsObserver.
            compositeDisposable.add(
                SchedulerUtils.observeOnMainThread(
                    SchedulerUtils.subscribeOn(dataSource.schedulers, result),
                    "movieApi.fetchMovieComme\u2026lers.androidMainThread())"
                ).subscribeWith(CommentsObserver())
            )
        }
    }

    /**
     * Used for the first token request and for the single animeUrl retry; UrlTokenObserver decides
     * between the two by isTokenRetrying.
     */
    fun fetchUrlToken(url: String?) {
        compositeDisposable.add(
            movieRepository.fetchUrl(url)
                .subscribeWith(UrlTokenObserver())
        )
    }

    /**
     * A null currentPosition asks for the list from its start; the result lands on
     * episodeListLiveData or episodeErrorLiveData.
     */
    fun fetchEpisodeList(movieId: Int, pageSize: Int, currentPosition: Int?) {
        compositeDisposable.add(
            movieRepository.fetchEpisodeListData(
                movieId,
                pageSize,
                currentPosition
            ).subscribeWith(EpisodeListObserver())
        )
    }

    /**
     * Same request as fetchUrlToken, but the result only updates selectedStream and
     * cachedServerList and posts no server list.
     */
    fun fetchUrlTokenRetry(url: String?) {
        compositeDisposable.add(
            movieRepository.fetchUrl(url)
                .subscribeWith(UrlTokenRetryObserver())
        )
    }

    /**
     * Failures are ignored, so streamConfig keeps its previous value, null if no config ever
     * arrived.
     */
    fun fetchStreamConfig() {
        val dataSource = movieRepository.movieRemoteDataSource
        val result = dataSource.movieApi.fetchServerStreamConfig().retrofitResponseToResult()
        compositeDisposable.add(
            SchedulerUtils.observeOnMainThread(
                SchedulerUtils.subscribeOn(dataSource.schedulers, result),
                "movieApi.fetchServerStre\u2026lers.androidMainThread())"
            ).subscribeWith(StreamConfigObserver())
        )
    }

    /**
     * The outcome is consumed by LikeCommentObserver, which publishes nothing.
     */
    fun postLikeComment(
        commentId: Long,
        likeRequest: LikeCommentRequest
    ) {
        val dataSource = movieRepository.movieRemoteDataSource
        val result = dataSource.movieApi.postLikeComment(commentId, likeRequest).retrofitResponseToResult()
        compositeDisposable.add(
            SchedulerUtils.observeOnMainThread(
                SchedulerUtils.subscribeOn(dataSource.schedulers, result),
                "movieApi.postLikeComment\u2026lers.androidMainThread())"
            ).subscribeWith(LikeCommentObserver())
        )
    }

    /**
     * Favoriting subscribes to push topics for the movie and for each non-null category;
     * unfavoriting unsubscribes from the movie topic only, so category topics stay subscribed.
     */
    fun setFavorite(isFavorite: Boolean, movieId: Int?) {
        if (isFavorite) {
            movieDetailLiveData.value?.let { movie ->
                movie.id?.let { id ->
                    FirebaseMessaging.getInstance().subscribeToTopic("movie-$id")
                }
                // A null category list or null entries are skipped.
                movie.categories?.forEach { category ->
                    category?.let { FirebaseMessaging.getInstance().subscribeToTopic("category-$it") }
                }
            }
        } else {
            movieDetailLiveData.value?.let { movie ->
                movie.id?.let { id ->
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("movie-$id")
                }
            }
        }
        // Changes the held MovieDetailData in place without posting, so observers of
        // movieDetailLiveData are not notified.
        movieDetailLiveData.value?.isFavorite = isFavorite
        // The path uses the loaded movie's id while the request body carries the movieId argument;
        // with no detail loaded no request is sent.
        movieDetailLiveData.value?.id?.let { id ->
            FavoriteRequest(isFavorite, movieId).let { request ->
                compositeDisposable.add(
                    movieRepository.postMovieFavorite(id, request)
                        .subscribeWith(FavoriteObserver())
                )
            }
        }

    }

    /**
     * Stores the config for the next token result to filter against.
     */
    inner class StreamConfigObserver() : ResultObserver() {
        override fun onSuccess(result: Any) {
            val config = result as ServerStreamConfig
            streamConfig = config
        }

        override fun onError(error: Error) {
        }
    }

    /**
     * Posts the history, then loads the episode list at a position derived from it.
     */
    inner class MovieHistoryObserver() : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as MovieHistoryDetailData
            historyLiveData.postValue(result)
            // A "Movie" type, ignoring case, loads the list from its start; a missing movie id
            // becomes -1.
            if ("Movie".equals(result.movieType, ignoreCase = true)) {
                fetchEpisodeList(result.movieId?.toInt() ?: -1, pageSize, null)
            } else {
                val historyData = result.historyData
                if (historyData != null) {
                    // Missing totals or current episode count as 0, and the page's startPosition
                    // becomes the list offset.
                    val page = EpisodePagination.calculate(
                        historyData.totalEpisode?.toInt() ?: 0,
                        historyData.currentEpisode?.toInt() ?: 0
                    )
                    fetchEpisodeList(result.movieId?.toInt() ?: -1, pageSize, page.startPosition)
                } else {
                    fetchEpisodeList(result.movieId?.toInt() ?: -1, pageSize, null)
                }
            }
        }

        override fun onError(error: Error) {
        }
    }

    /**
     * After posting the detail, reads this movie's follow record from the local database; a
     * missing id is looked up as -1.
     */
    inner class MovieDetailObserver() : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as MovieDetailData
            movieDetailLiveData.postValue(result)
            // The database read runs on db.schedulers and is delivered to FollowDataObserver on
            // the main thread.
            val favoriteData =
                Observable.create(GetFollowDataByIdOnSubscribe(db, result.id?.toInt() ?: -1))
            compositeDisposable.add(
                SchedulerUtils.observeOnMainThread(
                    SchedulerUtils.subscribeOn(db.schedulers, favoriteData),
                    "create<Result<FollowData\u2026lers.androidMainThread())"
                ).subscribeWith(FollowDataObserver())
            )
        }

        /**
         * Only the detail request reports failure to the screen; the other loaders ignore errors.
         */
        override fun onError(error: Error) {
            errorLiveData.postValue(error)
        }
    }

    inner class MovieObserver() : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as MovieData
            movieLiveData.postValue(result)
        }

        override fun onError(error: Error) {
        }
    }

    /**
     * Takes the first item of the episode list as the current episode and resolves its servers for
     * the next-episode stream.
     */
    inner class ServerListObserver() : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as ListEpisodeData

            episodeListData = result
            val movies = result.data
            // An empty or null list leaves currentEpisode unchanged and starts no resolution.
            if (movies.isNullOrEmpty().not()) {
                val currentMovie = movies!![0] as Server
                currentEpisode = currentMovie
                currentMovie.serverData?.let {
                    resolveServerStream(cacheEntries, currentMovie, it)
                }
            }
        }

        override fun onError(error: Error) {
        }
    }

    /**
     * Ends the current-episode chain by posting on serverListLiveData, on success or final
     * failure.
     */
    inner class UrlTokenObserver() : TokenServerResultObserver() {

        /**
         * On the first failure it retries once with animeUrl if that URL isn't blank. On the
         * second failure, or when there is no animeUrl, it clears the flag and posts only the
         * non-token servers.
         */
        override fun onError(error: Error) {
            val animeUrl = currentServerData?.animeUrl
            if (!animeUrl.isNullOrBlank() && !isTokenRetrying) {
                isTokenRetrying = true
                fetchUrlToken(animeUrl)
            } else {
                isTokenRetrying = false
                val fallbackList = serverList.filter {
                    it.typeServer?.lowercase(Locale.getDefault()) !=
                        MovieDetailData.Companion.ServerType.URL_TOKEN.type.lowercase(Locale.getDefault())
                }.toMutableList()
                serverListLiveData.postValue(fallbackList)
            }
        }


        /**
         * Builds playable entries from both source lists, hides those the config marks hidden,
         * caches them, then appends the non-token servers.
         */
        override fun onSuccess(result: Any) {
            val result = result as UrlTokenData
            isTokenRetrying = false
            val newServer = mutableListOf<ServerData>()

            // Entries from source get 1 as the last ServerData argument, and entries from sourceBk
            // get 0.
            result.source?.forEach {

                // Labels match ignoring case. An item's null label becomes "" and a config's null
                // label becomes "1", so two null labels don't match, and an unmatched label is
                // shown and unrestricted.
                val config = streamConfig?.source?.find { config ->
                    (it.label ?: "").lowercase(Locale.getDefault()) ==
                        (config.label ?: "1").lowercase(Locale.getDefault())
                }

                val countryMode = countryRestriction?.server?.find { restriction ->
                    (it.label ?: "").lowercase(Locale.getDefault()) ==
                        (restriction.label ?: "1").lowercase(Locale.getDefault())
                }

                // Sources without a file are dropped.
                if (it.file != null) {
                    val data = ServerData(
                        buildStreamLabel(it.label, it.file),
                        MovieDetailData.Companion.ServerType.URL_TOKEN.type,
                        it.file,
                        null,
                        "",
                        config?.isHide ?: false,
                        countryMode?.isRestriction ?: false,
                        1
                    )

                    newServer.add(data)
                }
            }

            // Matched against streamConfig.sourceBk rather than source, while the country list is
            // shared by both.
            result.sourceBk?.forEach {
                val config = streamConfig?.sourceBk?.find { config ->
                    (it.label ?: "").lowercase(Locale.getDefault()) ==
                        (config.label ?: "1").lowercase(Locale.getDefault())
                }

                val countryMode = countryRestriction?.server?.find { restriction ->
                    (it.label ?: "").lowercase(Locale.getDefault()) ==
                        (restriction.label ?: "1").lowercase(Locale.getDefault())
                }

                if (it.file != null) {
                    val data = ServerData(
                        buildStreamLabel(it.label, it.file),
                        MovieDetailData.Companion.ServerType.URL_TOKEN.type,
                        it.file,
                        null,
                        "",
                        config?.isHide ?: false,
                        countryMode?.isRestriction ?: false,
                        0
                    )

                    newServer.add(data)
                }
            }

            // The same filter as the error fallback: every server whose type isn't URL_TOKEN.
            val otherServer = serverList.filter {
                it.typeServer?.lowercase(Locale.getDefault()) !=
                    MovieDetailData.Companion.ServerType.URL_TOKEN.type.lowercase(Locale.getDefault())
            }

            // For example a hidden "360p" and a visible "720p" leave only "720p", which is then
            // ordered by ServerQualityComparator.
            val filteredList = newServer.filterNot { it.isHide }
                .sortedWith(ServerQualityComparator()).toMutableList()
            // The cached list is a copy taken before the other servers are appended, so an entry
            // holds only token streams. It is posted only when both the movie id and episodeId are
            // known.
            movieDetailLiveData.value?.id?.toInt()?.let { parentMovieId ->
                episodeId?.let { serverId ->
                    cacheLiveData.postValue(
                        MovieCacheEntry(
                            parentMovieId = parentMovieId,
                            serverId = serverId,
                            cachedAt = System.currentTimeMillis(),
                            servers = filteredList.toList()
                        )
                    )
                }
            }
            // The combined order is token streams first, then the remaining servers in their
            // original order.
            filteredList.addAll(otherServer)
            // The first entry is never marked restricted, so the list always opens with one
            // unrestricted choice.
            if (filteredList.isNotEmpty()) filteredList[0].isRestriction = false
            serverListLiveData.postValue(filteredList)
        }
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread, so results must arrive there.
     */
    inner class EpisodeListObserver() : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as ListEpisodeData
            episodeListLiveData.value = result
        }

        override fun onError(error: Error) {
            episodeErrorLiveData.value = error
        }
    }

    /**
     * Turns the fetched encrypted JSON into a decrypt request; the decrypted result is handled by
     * UrlTokenObserver like a direct token fetch.
     */
    inner class EpisodeDecryptObserver() : ResultObserver() {
        override fun onSuccess(result: Any) {
            val jsonObject = result as JSONObject
            // The second field is the token server's originData, or "" if none is set.
            val decryptRequest = EpisodeDataDecryptRequest(
                jsonObject.toString(),
                currentServerData?.originData ?: ""
            )
            compositeDisposable.add(
                movieRepository.decryptEpisodeData(decryptRequest)
                    .subscribeWith(UrlTokenObserver())
            )
        }

        /**
         * The retry skips decryption and fetches animeUrl directly with fetchUrlToken, sharing the
         * isTokenRetrying guard with UrlTokenObserver.
         */
        override fun onError(error: Error) {
            val animeUrl = currentServerData?.animeUrl
            if (!animeUrl.isNullOrBlank() && !isTokenRetrying) {
                isTokenRetrying = true
                fetchUrlToken(animeUrl)
            } else {
                isTokenRetrying = false
                val fallbackList = serverList.filter {
                    it.typeServer?.lowercase(Locale.getDefault()) !=
                        MovieDetailData.Companion.ServerType.URL_TOKEN.type.lowercase(Locale.getDefault())
                }.toMutableList()
                serverListLiveData.postValue(fallbackList)
            }
        }
    }

    /**
     * The next-episode counterpart of EpisodeDecryptObserver, reading pendingServerData and
     * handing the result to UrlTokenRetryObserver.
     */
    inner class NextEpisodeDecryptObserver() : ResultObserver() {
        override fun onSuccess(result: Any) {
            val jsonObject = result as JSONObject
            val decryptRequest = EpisodeDataDecryptRequest(
                jsonObject.toString(),
                pendingServerData?.originData ?: ""
            )
            compositeDisposable.add(
                movieRepository.decryptEpisodeData(decryptRequest)
                    .subscribeWith(UrlTokenRetryObserver())
            )
        }

        /**
         * One retry through fetchUrlTokenRetry with animeUrl. After that the flag is cleared, and
         * with nothing selected selectedStream stays null.
         */
        override fun onError(error: Error) {
            val animeUrl = pendingServerData?.animeUrl
            if (!animeUrl.isNullOrBlank() && !isDecryptRetrying) {
                isDecryptRetrying = true
                fetchUrlTokenRetry(animeUrl)
            } else {
                isDecryptRetrying = false
            }
        }
    }

    /**
     * Resolves the next episode's streams into cachedServerList and selectedStream, without
     * posting a server list.
     */
    inner class UrlTokenRetryObserver() : TokenServerResultObserver() {

        override fun onSuccess(result: Any) {
            val result = result as UrlTokenData
            // Success resets the guard so a later episode can retry once again.
            isDecryptRetrying = false

            val typeToken = MovieDetailData.Companion.ServerType.URL_TOKEN.type

            val bestServers = mutableListOf<ServerData>()
            val megaList = mutableListOf<ServerData>()

            // Built the same way as in UrlTokenObserver: source entries get 1 as the last
            // argument.
            result.source?.forEach {
                val config = streamConfig?.source?.find { config ->
                    (it.label ?: "").lowercase(Locale.getDefault()) ==
                        (config.label ?: "1").lowercase(Locale.getDefault())
                }

                val countryMode = countryRestriction?.server?.find { restriction ->
                    (it.label ?: "").lowercase(Locale.getDefault()) ==
                        (restriction.label ?: "1").lowercase(Locale.getDefault())
                }

                if (it.file != null) {
                    val data = ServerData(
                        buildStreamLabel(it.label, it.file),
                        typeToken,
                        it.file,
                        null,
                        "",
                        config?.isHide ?: false,
                        countryMode?.isRestriction ?: false,
                        1
                    )

                    megaList.add(data)
                }
            }

            val tokenList = mutableListOf<ServerData>()
            // sourceBk entries get 0 and are matched against streamConfig.sourceBk.
            result.sourceBk?.forEach {

                val config = streamConfig?.sourceBk?.find { config ->
                    (it.label ?: "").lowercase(Locale.getDefault()) ==
                        (config.label ?: "1").lowercase(Locale.getDefault())
                }

                val countryMode = countryRestriction?.server?.find { restriction ->
                    (it.label ?: "").lowercase(Locale.getDefault()) ==
                        (restriction.label ?: "1").lowercase(Locale.getDefault())
                }

                if (it.file != null) {
                    val data = ServerData(
                        buildStreamLabel(it.label, it.file),
                        typeToken,
                        it.file,
                        null,
                        "",
                        config?.isHide ?: false,
                        countryMode?.isRestriction ?: false,
                        0
                    )
                    tokenList.add(data)
                }
            }

            // Hidden streams are removed before ranking, so neither best pick nor the cached list
            // contains them.
            val filteredMegaList = megaList.filterNot { it.isHide }
            val filteredTokenList = tokenList.filterNot { it.isHide }

            // bestServers holds at most two candidates, the top of source and the top of sourceBk.
            // Each is ranked by MultiQualityLastComparator, which then also picks between
            // them.
            if (filteredMegaList.isNotEmpty()) {
                bestServers.add(filteredMegaList.sortedWith(MultiQualityLastComparator())[0])
            }
            if (filteredTokenList.isNotEmpty()) {
                bestServers.add(filteredTokenList.sortedWith(MultiQualityLastComparator())[0])
            }

            val serverMergeData = mutableListOf<ServerData>()
            serverMergeData.addAll(filteredMegaList)
            serverMergeData.addAll(filteredTokenList)

            // The full visible set from both lists, sorted; for example two source and one
            // sourceBk stream give three entries.
            cachedServerList = serverMergeData.sortedWith(
                MultiQualityLastComparator()
            ).toMutableList()

            // With no visible streams nothing is cached, so the next lookup fetches again.
            if (cachedServerList.isNotEmpty()) {
                cachedServerList[0].isRestriction = false
                movieDetailLiveData.value?.id?.toInt()?.let { parentMovieId ->
                    serverId?.let { serverId ->
                        cacheLiveData.postValue(
                            MovieCacheEntry(
                                parentMovieId = parentMovieId,
                                serverId = serverId,
                                cachedAt = System.currentTimeMillis(),
                                servers = cachedServerList
                            )
                        )
                    }
                }
            }

            // Left unchanged, null from resolveServerStream, when both lists were empty after
            // hiding.
            if (bestServers.isNotEmpty()) {
                selectedStream = bestServers.sortedWith(MultiQualityLastComparator())[0]
            }
        }

        override fun onError(error: Error) {
            val animeUrl = pendingServerData?.animeUrl
            if (!animeUrl.isNullOrBlank() && !isDecryptRetrying) {
                isDecryptRetrying = true
                fetchUrlTokenRetry(animeUrl)
            } else {
                isDecryptRetrying = false
            }
        }
    }

    /**
     * Publishes a comment page or its error for the comment list.
     */
    inner class CommentsObserver() : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as GetCommentResponse
            commentsLiveData.postValue(result)
        }

        override fun onError(error: Error) {
            commentsErrorLiveData.postValue(error)
        }
    }

    /**
     * The like response is cast and discarded, and errors are ignored.
     */
    inner class LikeCommentObserver() : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as SuccessResponse
        }

        override fun onError(error: Error) {
        }
    }

    inner class ReportCommentObserver() : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as SuccessResponse
        }

        override fun onError(error: Error) {
        }
    }

    inner class DeleteCommentObserver() : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as SuccessResponse
        }

        override fun onError(error: Error) {
        }
    }

    /**
     * Publishes the posted comment and, on the first comment without a follow record, follows the
     * movie.
     */
    inner class PostCommentObserver() : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as PostCommentResponse
            postCommentLiveData.postValue(result)
            // followData is set before the database write, so a second comment posted before the
            // write finishes doesn't add another record.
            if ((followData == null)) {
                movieDetailLiveData.value?.id?.toInt()?.let { movieId ->
                    val parentFollow = FollowData(movieId, true)
                    followData = parentFollow
                    // The insert runs on db.schedulers, and AddFollowObserver then marks the movie
                    // followed on favoriteLiveData.
                    val addFollow = Observable.create(AddFollowDataOnSubscribe(db, parentFollow))
                    compositeDisposable.add(
                        SchedulerUtils.observeOnMainThread(
                            SchedulerUtils.subscribeOn(db.schedulers, addFollow),
                            "create<Result<Boolean>> \u2026lers.androidMainThread())"
                        ).subscribeWith(AddFollowObserver())
                    )
                    // Also subscribes to the movie's follow topic for push messages.
                    FirebaseMessaging.getInstance().subscribeToTopic("movie-follow-${movieId}")
                }
            }
        }

        override fun onError(error: Error) {
            postCommentErrorLiveData.postValue(error)
        }
    }

    /**
     * Keeps the stored follow record, or null if none; only a found record changes
     * favoriteLiveData, which otherwise keeps its initial false.
     */
    inner class FollowDataObserver() : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as FollowData?
            followData = result
            if (result != null) {
                favoriteLiveData.postValue(result.isFollow)
            }
        }

        override fun onError(error: Error) {
        }
    }

    inner class RemoveFollowObserver() : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as Boolean
        }

        override fun onError(error: Error) {
        }
    }

    /**
     * A successful insert always shows followed, whatever Boolean the database returned.
     */
    inner class AddFollowObserver() : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as Boolean
            favoriteLiveData.postValue(true)
        }

        override fun onError(error: Error) {
        }
    }

    inner class FavoriteObserver : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as SuccessResponse
        }

        override fun onError(error: Error) {
        }
    }

    inner class ReportObserver : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as SuccessResponse
        }

        override fun onError(error: Error) {
        }
    }

    /**
     * The streams of the episode playing, as the server list last posted them; the player marks a
     * failed one and moves on to the next.
     */
    var servers: List<ServerData>? = null

    /**
     * The detail result also starts the follow lookup, and its id is read by most other requests
     * here.
     */
    fun fetchMovieDetail(movieId: Int) {
        compositeDisposable.add(
            movieRepository.fetchMovieDetail(movieId).subscribeWith(MovieDetailObserver())
        )
    }

    /**
     * The history result decides where the episode list starts.
     */
    fun fetchMovieHistory(movieId: Int) {
        compositeDisposable.add(
            movieRepository.fetchMovieHistory(movieId).subscribeWith(MovieHistoryObserver())
        )
    }

    fun fetchMovieSuggestion(movieId: Int) {
        compositeDisposable.add(
            movieRepository.fetchMovieSuggestion(movieId).subscribeWith(MovieObserver())
        )
    }

    /**
     * The outcome goes to PostMovieHistoryObserver, which publishes nothing.
     */
    fun postMovieHistory(movieId: Int, request: MovieHistoryRequest) {
        compositeDisposable.add(
            movieRepository.postMovieHistory(movieId, request).subscribeWith(PostMovieHistoryObserver())
        )
    }

    /**
     * One page of the loaded movie's comments; the signed-in user's id goes with the request so
     * the server can tell which comments that user likes.
     */
    fun loadComments(movieId: Int, page: Int, limit: Int) {
        // The value read from preferences goes into fetchMovieComments' third argument, -1 when no
        // user id is stored, and the movieId argument is not used.
        fetchMovieComments(page, limit, appPreferences.preferences.getInt("user_id_key", -1))
    }

    fun fetchPage(movieId: Int, page: Int, limit: Int) = loadComments(movieId, page, limit)

    /** Resolves the streams of an episode (server) for the player, through the cache first. */
    fun loadVideo(movieId: Int, server: Server, serverData: List<ServerData>, episodeId: Int?) {
        // loadEpisodeServers needs an ArrayList. When cacheEntries is another list type it is
        // copied and the copy stored back, so removals of stale entries reach the kept list.
        val caches = cacheEntries as? ArrayList<MovieCacheEntry> ?: ArrayList(cacheEntries).also { cacheEntries = it }
        loadEpisodeServers(caches, server, serverData, serverMode)
    }

    /** Plays a single-file movie's episode: the same resolution as any episode. */
    fun decryptEpisodeData(movieData: Any?, episode: Server, episodes: List<Server>, movieHistoryData: Any?) {
        // With no detail loaded the id is -1. A null server list becomes empty, which leads
        // loadEpisodeServers to post an empty list.
        loadVideo(movieDetailLiveData.value?.id ?: -1, episode, episode.serverData ?: ArrayList(), episode.id)
    }

    /**
     * History writes report nothing back; success and failure are both ignored.
     */
    inner class PostMovieHistoryObserver : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as SuccessResponse
        }

        override fun onError(error: Error) {
        }
    }

    inner class UserVerifyObserver : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as SuccessResponse
        }

        override fun onError(error: Error) {
        }
    }

    inner class UserGetCoinBonusObserver : ResultObserver() {
        override fun onSuccess(result: Any) {
            val result = result as SuccessResponse
        }

        override fun onError(error: Error) {
        }
    }

    /** The follow spinner's write: the spinner shows the state just stored. */
    inner class UpdateFollowDataObserver : ResultObserver() {
        /**
         * Doesn't use the returned Boolean; it shows followData's state, false when there is no
         * record.
         */
        override fun onSuccess(result: Any) {
            val result = result as Boolean
            favoriteLiveData.postValue(followData?.isFollow ?: false)
        }

        override fun onError(error: Error) {
        }
    }
}
