/*
 * Holds app-wide screen state as LiveData and plain fields, filled from network calls. Each fetch,
 * post or delete method asks MovieRepository for a request, subscribes a matching inner
 * ResultObserver and adds it to compositeDisposable. That observer casts the untyped result, then
 * posts it to a LiveData field, stores it in appPreferences' SharedPreferences, or both. The
 * preference keys written here (user id, login flag, cookie url, shown-categories marker, topic
 * flags) are read back by the getters and by other observers. A successful login, or user info
 * while refreshAfterLogin is set, runs refreshAllData, which starts the config, playlist and
 * favorite fetches again.
 */
package unnamed

import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.google.firebase.messaging.FirebaseMessaging
import com.prirafen.base.api.model.AdConfigData
import com.prirafen.base.api.model.AdData
import com.prirafen.base.api.model.AppConfigData
import com.prirafen.base.api.model.AppNoticeData
import com.prirafen.base.api.model.CategoryData
import com.prirafen.base.api.model.CoinConfigData
import com.prirafen.base.api.model.CountryRestrictionData
import com.prirafen.base.api.model.EpisodeConfig
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.FavoriteRequest
import com.prirafen.base.api.model.IPGeolocationData
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.PlayList
import com.prirafen.base.api.model.PlayListDeleteRequest
import com.prirafen.base.api.model.PlayListRequest
import com.prirafen.base.api.model.RemoveAdsResponse
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.api.model.UserFavoriteCategory
import com.prirafen.base.api.model.UserInfo
import com.prirafen.base.datahandling.ResultObserver
import java.util.Locale
import java.util.Objects

class MovieViewModel2(
    private val context: Context,
    val movieRepository: MovieRepository,
    db: AppDatabase2,
    val appPreferences: AppPreferences,
    private val requestHeaderProvider: RequestHeaderProvider
) : BaseViewModel() {

    /**
     * Cleared by refreshAllData; no code in this class sets it to true.
     */
    var reloadPending: Boolean = false

    /**
     * Starts as true from init and changes only when an app config result carries an inReview
     * value.
     */
    val inReview: MutableLiveData<Boolean> = MutableLiveData()
    val appConfig: MutableLiveData<AppConfigData> = MutableLiveData()
    val appNotice: MutableLiveData<AppNoticeData> = MutableLiveData()
    val appConfigLoaded: MutableLiveData<Boolean> = MutableLiveData()
    val loadingFlag: MutableLiveData<Boolean> = MutableLiveData()

    val userInfo: MutableLiveData<UserInfo?> = MutableLiveData()
    val userError: MutableLiveData<Error?> = MutableLiveData()
    val coinConfig: MutableLiveData<CoinConfigData?> = MutableLiveData()

    val loadingState: MutableLiveData<Boolean?> = MutableLiveData()
    val loadingAux: MutableLiveData<Boolean?> = MutableLiveData()

    /**
     * Interval in milliseconds: 300000 from init (five minutes) until an app config supplies
     * timeShowAdsDetail.
     */
    var adDetailIntervalMs: Long
    /**
     * Holds the default from init until an app config result carries a userAgent.
     */
    var userAgent: String

    /**
     * True when the ad config has no adData, or when RemoveAdsObserver reports the ads removed.
     */
    val adsRemoved: MutableLiveData<Boolean>
    /**
     * A var because RemoveAdsObserver swaps in a new empty holder once ads are removed.
     */
    var adData: MutableLiveData<AdData>
    val adConfigLoaded: MutableLiveData<Boolean>
    val playerReady: MutableLiveData<Boolean>
    val loginRequired: MutableLiveData<Boolean>
    val downloadEnabled: MutableLiveData<Boolean>
    val castEnabled: MutableLiveData<Boolean>
    var loginSuccess: MutableLiveData<Boolean>
    var loginError: MutableLiveData<Error?>
    val historyDeleted: MutableLiveData<Boolean?>
    val playListDeleted: MutableLiveData<Boolean?>
    val premiumStatus: MutableLiveData<Boolean?>

    val playLists: MutableLiveData<List<PlayList>?>
    val countryRestriction: MutableLiveData<CountryRestrictionData?>
    /**
     * Defaults to 1 in init; EpisodeConfigObserver replaces it when the server sends a value.
     */
    var switchEpisodeServer: Int

    val categoryData: MutableLiveData<CategoryData?>
    val favoriteCategories: MutableLiveData<List<UserFavoriteCategory>?>

    val pendingItems: ArrayList<Any>
    /**
     * One-shot flag: UserInfoObserver clears it before running refreshAllData, so a later
     * user-info result does not refresh again.
     */
    var refreshAfterLogin: Boolean
    val movieData: MutableLiveData<MovieData?>
    val favoriteMovieIds: MutableLiveData<List<Int>?>
    var showRateApp:Boolean =false
    var showNormalBanner:Boolean = false
    // Read by MainActivity's connectivity receiver.
    val connectionState: MutableLiveData<Boolean> = MutableLiveData()
    // The names MainActivity's topic handlers and consent callback use for appPreferences.
    val localDataManager: AppPreferences
        get() = appPreferences
    val preferences: AppPreferences
        get() = appPreferences
    val prefs: AppPreferences
        get() = appPreferences

    // Clears the shown-categories marker and reloads config and user data.
    private fun refreshAllData(viewModel: MovieViewModel2) {
        // Cleared before the fetches start, so the flag is already false whichever observer
        // answers first.
        viewModel.reloadPending = false
        val prefs = viewModel.appPreferences.preferences
        // An empty marker splits to one empty title, so the favorite-category fetch below removes
        // only a category whose title is empty and posts the rest.
        prefs.edit().putString("user_favorite_categories_showed", "").apply()
        viewModel.fetchAppConfig()
        viewModel.fetchAdConfig()
        viewModel.fetchCountryRestriction()
        viewModel.fetchUserPlayLists()
        viewModel.fetchUserFavoriteCategories()
        viewModel.fetchUserFavoriteMovies()
        // Both delete flags are posted as true, the same signal a real deletion sends, so their
        // observers reload too.
        viewModel.historyDeleted.postValue(true)
        viewModel.playListDeleted.postValue(true)
    }

    fun deleteMovieHistory(dataMovieHistoriesData: ItemMovieData) {
        // An item with no id returns here and sends no request.
        val movieId = dataMovieHistoriesData.id ?: return
        compositeDisposable.add(
            movieRepository.deleteMovieHistory(movieId.toInt())
                .subscribeWith(DeleteMovieHistoryObserver())
        )
    }

    fun deleteUserPlayList(playList: PlayList) {
        // The "ALL" entry that UserPlayListObserver adds has a null id, so deleting it returns
        // here without a request.
        val playListId = playList.id ?: return
        val playListIdInt = playListId.toInt()
        // The answer goes to UserPlayListObserver, so playLists is posted again with "ALL" first.
        compositeDisposable.add(
            movieRepository.deleteUserPlayList(PlayListDeleteRequest(playListIdInt))
                .subscribeWith(UserPlayListObserver())
        )
    }

    fun fetchAdConfig() {
        compositeDisposable.add(
            movieRepository.fetchAdConfig()
                .subscribeWith(AdDataConfigObserver())
        )
    }

    fun fetchAppConfig() {
        compositeDisposable.add(
            movieRepository.fetchAppConfig()
                .subscribeWith(AppConfigObserver())
        )
    }

    fun fetchCountryRestriction() {
        compositeDisposable.add(
            movieRepository.fetchCountryRestriction()
                .subscribeWith(CountryRestrictionObserver())
        )
    }

    fun fetchUserFavoriteCategories() {
        compositeDisposable.add(
            movieRepository.fetchUserFavoriteCategories()
                .subscribeWith(UserFavoriteCategoryObserver())
        )
    }

    fun fetchUserFavoriteMovies() {
        compositeDisposable.add(
            movieRepository.fetchUserFavoriteMovies()
                .subscribeWith(UserFavoriteMovieObserver())
        )
    }

    fun fetchUserInfo(deviceId: String) {
        // The stored -1 means no id is saved yet, and it is turned into null for the repository
        // call.
        val userId = appPreferences.preferences.getInt("user_id_key", -1).takeIf { it != -1 }
        // Builds "MANUFACTURER-MODEL: Android SDK" in upper case; for example, maker "abc", model
        // "z9" and SDK 33 give "ABC-Z9: Android 33".
        val phoneName = Build.MANUFACTURER.uppercase(Locale.getDefault()) +
                "-" +
                Build.MODEL.uppercase(Locale.getDefault()) +
                ": Android " +
                Build.VERSION.SDK_INT
        compositeDisposable.add(
            movieRepository.getUserInfo(userId, deviceId, phoneName)
                .subscribeWith(UserInfoObserver())
        )
    }

    fun fetchUserPlayLists() {
        compositeDisposable.add(
            movieRepository.fetchUserPlayLists()
                .subscribeWith(UserPlayListObserver())
        )
    }

    /**
     * The default applies when the key is missing; the elvis fallback applies only if the stored
     * value itself is null.
     */
    fun getCookieUrl(): String =
        appPreferences.preferences.getString("url_make_cookie_key", "https://www3.gogoanime.cm/")
            ?: "https://www1.gogoanime.bid/"

    /**
     * Returns -1 until a user id has been saved by a login or user-info result.
     */
    fun getUserId(): Int = appPreferences.preferences.getInt("user_id_key", -1)

    fun isLoggedIn(): Boolean = appPreferences.preferences.getBoolean("is_login", false)

    fun toggleFavorite(movie: ItemMovieData, playListId: Int?) {
        // A null isFavorite counts as false, so the first toggle makes the movie a favorite.
        val isFavorite = !(movie.isFavorite ?: false)
        // The local item is flipped before the server answers, and it is not flipped back if the
        // request fails.
        movie.isFavorite = isFavorite
        if (isFavorite) {
            // A movie id of 42 gives the topic "movie-42"; each category in the list gets its own
            // "category-" topic.
            movie.id?.let { FirebaseMessaging.getInstance().subscribeToTopic("movie-${it.toInt()}") }
            movie.categories?.forEach { cat ->
                FirebaseMessaging.getInstance().subscribeToTopic("category-$cat")
            }
        } else {
            // Unfavoriting drops only the movie topic; the category topics subscribed earlier
            // stay.
            movie.id?.let {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("movie-${it.toInt()}")
            }
        }
        // With a null id, the flag and topics have changed but no request is sent.
        movie.id?.toInt()?.let {
            compositeDisposable.add(
                movieRepository.postMovieFavorite(it, FavoriteRequest(isFavorite, playListId))
                    .subscribeWith(MovieFavoriteObserver())
            )
        }
    }

    fun createPlayList(playListName: String) {
        compositeDisposable.add(
            movieRepository.postUserPlayList(PlayListRequest(playListName))
                .subscribeWith(UserPlayListObserver())
        )
    }

    /**
     * A failed ad config only posts false to adConfigLoaded; adsRemoved and adData keep their old
     * values.
     */
    inner class AdDataConfigObserver : ResultObserver() {
        override fun onError(error: Error) {
            adConfigLoaded.postValue(false)
        }

        override fun onSuccess(result: Any) {
            result as AdConfigData
            // adData is posted only when present, so a result without ads leaves the previous
            // AdData in the holder.
            result.adData?.let {
                adData.postValue(it)
            }
            adsRemoved.postValue(result.adData == null)
            adConfigLoaded.postValue(true)
        }
    }

    inner class AppConfigObserver : ResultObserver() {
        override fun onError(error: Error) {
            appConfigLoaded.postValue(false)
        }

        override fun onSuccess(result: Any) {
            // The cast is the only type check; a result of another type throws ClassCastException.
            result as AppConfigData
            with(result) {
                // The this@ label is needed because inside with(result) the bare name inReview
                // means the result's property; this assignment uses value, so it must run on the
                // main thread.
                inReview?.let { this@MovieViewModel2.inReview.value = it }
                appConfigLoaded.postValue(true)
                showAdsInPlayer?.let {
                    appPreferences.preferences.edit()
                        .putBoolean("show_ads_id_player", it).apply()
                }
                timeShowAdsDetail?.let { adDetailIntervalMs = it.toLong() }
                castAppId?.let {
                    appPreferences.preferences.edit()
                        .putString("google_cast_app_id", it).apply()
                }
                // A blank or missing url leaves the previously stored cookie url in place.
                urlMakeCookie?.takeIf { it.isNotBlank() }?.let {
                    appPreferences.preferences.edit()
                        .putString("url_make_cookie_key", it).apply()
                }
                userAgent?.let { this@MovieViewModel2.userAgent = it }
                requestHeader?.let { requestHeaderProvider.headers = it }
                // Missing banner and rate-app flags become false, overwriting any earlier true
                // values.
                showNormalBanner= result.isShowNormalBanner ?: false
                showRateApp = result.isShowRateApp ?: false
                // Posted last, after the preference edits; apply updates the in-memory preferences
                // at once, so appConfig observers read the new values.
                appConfig.postValue(result)
            }
        }
    }


    inner class AppNoticeObserver : ResultObserver() {
        override fun onError(error: Error) = Unit

        override fun onSuccess(result: Any) {
            result as AppNoticeData
            appNotice.postValue(result)
        }
    }

    inner class RemoveAdsObserver : ResultObserver() {
        override fun onError(error: Error) = Unit

        override fun onSuccess(result: Any) {
            result as RemoveAdsResponse
            // A null isRemove changes nothing.
            result.isRemove?.let { removed ->
                if (adsRemoved.value != removed) {
                    adsRemoved.value = removed
                }
                if (removed) {
                    // Later reads of adData see an empty holder instead of the previous ad.
                    adData=MutableLiveData()
                }
            }
        }
    }

    inner class UserInfoObserver : ResultObserver() {
        override fun onError(error: Error) {
            // Uses value rather than postValue, so the request must deliver on the main thread.
            userError.value = error
        }

        override fun onSuccess(result: Any) {
            result as UserInfo
            userInfo.value = result

            // The id is stored as an Int, and the name as "" when the server sends none.
            result.userId?.let { appPreferences.saveUserId(it.toInt()) }
            appPreferences.saveUserName(result.username ?: "")

            // The refresh runs only when the caller set refreshAfterLogin before the request.
            if (refreshAfterLogin) {
                refreshAfterLogin = false
                refreshAllData(this@MovieViewModel2)
            }
        }
    }

    // Observes the FCM token registration sent by FcmTokenCompleteListener; the server's answer
    // needs no handling.
    class FcmTokenMovieObserver : ResultObserver() {
        override fun onError(error: Error) = Unit

        override fun onSuccess(result: Any) = Unit
    }

    inner class CoinConfigObserver : ResultObserver() {
        override fun onError(error: Error) = Unit

        override fun onSuccess(result: Any) {
            result as CoinConfigData
            coinConfig.postValue(result)
        }
    }

    /**
     * A failed login only posts the error to loginError; saved preferences stay as they were.
     */
    inner class UserLoginObserver : ResultObserver() {
        override fun onError(error: Error) {
            loginError.postValue(error)
        }

        override fun onSuccess(result: Any) {
            result as UserInfo
            result.userId?.let { appPreferences.saveUserId(it.toInt()) }
            appPreferences.saveUserName(result.username ?: "")
            // getUserId and isLoggedIn read the keys written here.
            appPreferences.preferences.edit().putBoolean("is_login", true).apply()
            val prefs = appPreferences.preferences
            // Both topic-done flags go back to false for the account that just logged in.
            prefs.edit().putBoolean("user_subscribe_category_topics_done", false).apply()
            prefs.edit().putBoolean("user_subscribe_movie_topics_done", false).apply()
            userInfo.postValue(result)
            loginSuccess.postValue(true)
            // Runs on every successful login, whatever refreshAfterLogin holds.
            refreshAllData(this@MovieViewModel2)
        }
    }

    inner class SuccessResponseObserver : ResultObserver() {
        override fun onError(error: Error) = Unit

        override fun onSuccess(result: Any) {
            result as SuccessResponse
        }
    }

    inner class DeleteMovieHistoryObserver : ResultObserver() {
        override fun onError(error: Error) = Unit

        override fun onSuccess(result: Any) {
            result as SuccessResponse
            // The history lists reload without the deleted entry.
            historyDeleted.postValue(true)
        }
    }

    /**
     * playLists always starts with an "ALL" entry with a null id; on error that entry is the only
     * item.
     */
    inner class UserPlayListObserver : ResultObserver() {
        override fun onError(error: Error) {
            val emptyList = mutableListOf(PlayList(null, "ALL"))
            playLists.postValue(emptyList)
        }

        override fun onSuccess(result: Any) {
            // Unchecked cast: element types are not verified here, only when the items are used.
            result as List<PlayList>
            val mutableList = mutableListOf(PlayList(null, "ALL"))
            mutableList.addAll(result)
            playLists.postValue(mutableList)
        }
    }

    inner class IpGeolocationObserver : ResultObserver() {
        override fun onError(error: Error) = Unit

        override fun onSuccess(result: Any) {
            result as IPGeolocationData
            // A missing country is stored as an empty string.
            appPreferences.preferences.edit()
                .putString("user_country", result.country ?: "")
                .apply()
        }
    }

    inner class CountryRestrictionObserver : ResultObserver() {
        override fun onError(error: Error) = Unit

        override fun onSuccess(result: Any) {
            result as CountryRestrictionData
            countryRestriction.postValue(result)
        }
    }

    inner class EpisodeConfigObserver : ResultObserver() {
        override fun onError(error: Error) = Unit

        override fun onSuccess(result: Any) {
            result as EpisodeConfig
            // Leaves the default of 1 when the config has no value.
            result.switchEpisodeServer?.let { switchEpisodeServer = it.toInt() }
        }
    }

    inner class CategoryObserver : ResultObserver() {
        override fun onError(error: Error) = Unit

        override fun onSuccess(result: Any) {
            result as CategoryData
            categoryData.postValue(result)
        }
    }

    /**
     * Rotates through favorite categories: titles listed in the comma-separated marker are hidden,
     * and once all are hidden the full list is shown again. For example, result [A, B, C] with
     * marker "A,B" posts [C]; marker "A,B,C" empties the list, so all three are posted and the
     * marker is cleared. On error an empty list is posted.
     */
    inner class UserFavoriteCategoryObserver : ResultObserver() {
        override fun onError(error: Error) {
            favoriteCategories.postValue(ArrayList<UserFavoriteCategory>())
        }

        override fun onSuccess(result: Any) {
            // The server list is changed in place by the removals below.
            result as MutableList<UserFavoriteCategory>
            // The copy is taken before any removal, so the full list is still there for the reset
            // case.
            val allCategories = result.toMutableList()
            val showedTitles = (appPreferences.preferences
                .getString("user_favorite_categories_showed", "") ?: "")
                .split(",")
            Objects.toString(showedTitles)
            showedTitles.forEach { title ->
                val category = result.find { it.title == title }
                category?.let { result.remove(it) }
            }
            if (result.isEmpty()) {
                favoriteCategories.postValue(allCategories)
                appPreferences.preferences.edit()
                    .putString("user_favorite_categories_showed", "")
                    .apply()
            } else {
                favoriteCategories.postValue(result)
            }
        }
    }

    inner class MovieFavoriteObserver : ResultObserver() {
        override fun onError(error: Error) = Unit

        override fun onSuccess(result: Any) {
            result as SuccessResponse
        }
    }

    inner class MovieDataObserver : ResultObserver() {
        override fun onError(error: Error) = Unit

        override fun onSuccess(result: Any) {
            result as MovieData
            movieData.postValue(result)
        }
    }

    inner class UserFavoriteMovieObserver : ResultObserver() {
        override fun onError(error: Error) = Unit

        override fun onSuccess(result: Any) {
            // Unchecked cast; favoriteMovieIds gets whatever list the repository returned.
            result as List<Int>
            favoriteMovieIds.postValue(result)
        }
    }

    inner class DeleteOperationObserver : ResultObserver() {
        override fun onError(error: Error) = Unit

        override fun onSuccess(result: Any) {
            result as SuccessResponse
        }
    }

    /**
     * Runs after the property initializers declared above it and before the ones declared after
     * it.
     */
    init {
        this.refreshAfterLogin = false
        this.adDetailIntervalMs = 300000L
        this.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36"
        // The app counts as in review until an app config says otherwise.
        this.inReview.value = true
        this.loadingFlag.value = false
        this.adData = MutableLiveData<AdData>()
        this.adsRemoved = MutableLiveData<Boolean>()
        this.adConfigLoaded = MutableLiveData<Boolean>()
        this.playerReady = MutableLiveData<Boolean>()
        this.loginRequired = MutableLiveData<Boolean>()
        this.downloadEnabled = MutableLiveData<Boolean>()
        this.castEnabled = MutableLiveData<Boolean>()
        this.premiumStatus = MutableLiveData<Boolean?>()
        this.loginSuccess = MutableLiveData<Boolean>()
        this.loginError = MutableLiveData<Error?>()
        this.historyDeleted = MutableLiveData<Boolean?>()
        this.playListDeleted = MutableLiveData<Boolean?>()
        this.playLists = MutableLiveData<List<PlayList>?>()
        this.countryRestriction = MutableLiveData<CountryRestrictionData?>()
        this.switchEpisodeServer = 1
        this.categoryData = MutableLiveData<CategoryData?>()
        this.favoriteCategories = MutableLiveData<List<UserFavoriteCategory>?>()
        this.pendingItems = ArrayList<Any>()
        this.movieData = MutableLiveData<MovieData?>()
        this.favoriteMovieIds = MutableLiveData<List<Int>?>()
    }

    // Observed by the downloads screen; nothing posts to them.
    val startCastingMovie: MutableLiveData<Boolean> = MutableLiveData()
    val cookiesError: MutableLiveData<Error?> = MutableLiveData()

    /**
     * Asks once per start for the system notice; AppNoticeObserver hands it to appNotice, which
     * MainActivity shows.
     */
    fun fetchAppNotice() {
        compositeDisposable.add(
            movieRepository.fetchAppNotice()
                .subscribeWith(AppNoticeObserver())
        )
    }

    // The detail screen on top keeps its movie here for the listeners that reach it through this
    // shared view model: the movie id and detail, the history and the episode playing.
    var movieId: Int = -1
    var episodeId: Int? = null
    val movieLiveData: MutableLiveData<com.prirafen.base.api.model.MovieDetailData?> = MutableLiveData()
    var movieHistoryData: com.prirafen.base.api.model.MovieHistoryDetailData? = null

    // Set to true to bring the detail player back to portrait (back key in full screen).
    val portraitRequested: MutableLiveData<Boolean> = MutableLiveData()

    // While true, the detail screen keeps its episode views as they are.
    val isShowFullDescription: MutableLiveData<Boolean> = MutableLiveData()

    // While true, the detail screen keeps its banner image as it is.
    val episodeListLiveData: MutableLiveData<Boolean?> = MutableLiveData()
}
