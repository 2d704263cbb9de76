package unnamed

import androidx.lifecycle.MutableLiveData
import com.prirafen.base.api.model.UserInfo
import com.prirafen.base.datahandling.retrofitResponseToResult

// MovieViewModel2 under the names the detail screen's listeners and the player use.

/** The signed-in user's info. */
val MovieViewModel2.userInfoLiveData: MutableLiveData<UserInfo?>
    get() = userInfo

/** The user info again: the comment poster reads the avatar from it under this name. */
val MovieViewModel2.pageSize: MutableLiveData<UserInfo?>
    get() = userInfo

/** The id of the movie of the detail screen on top. */
fun MovieViewModel2.getMovieId(): Int = movieId

fun MovieViewModel2.movieId(): Int = movieId

fun MovieViewModel2.getLoadingState(): MutableLiveData<Boolean?> = loadingState

/** Whether the detail screen's ad row loads a banner (true) or a native ad (false). */
val MovieViewModel2.bannerAdSource: Boolean
    get() = showNormalBanner

/** The preferences, as the full-screen player reaches them. */
val MovieViewModel2.localStorage: AppPreferences
    get() = appPreferences

/**
 * GET episode-server-config: its switch_episode_server picks how the detail player resolves a
 * token server (3: through episode-data-decrypt).
 */
fun MovieViewModel2.fetchEpisodeServerConfig() {
    val dataSource = movieRepository.dataSource
    val result = dataSource.movieApi.getEpisodeServerConfig().retrofitResponseToResult()
    compositeDisposable.add(
        SchedulerUtils.applySchedulers(dataSource.schedulers, result).subscribeWith(EpisodeConfigObserver())
    )
}
