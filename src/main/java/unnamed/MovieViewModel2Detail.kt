package unnamed

import androidx.lifecycle.MutableLiveData
import com.prirafen.base.datahandling.retrofitResponseToResult

// MovieViewModel2 under the names the detail screen's listeners and the player use.

/** The id of the movie of the detail screen on top. */
fun MovieViewModel2.getMovieId(): Int = movieId

fun MovieViewModel2.getLoadingState(): MutableLiveData<Boolean?> = loadingState

/**
 * GET episode-server-config: its switch_episode_server picks how the detail player resolves a
 * token server (3: through episode-data-decrypt).
 */
fun MovieViewModel2.fetchEpisodeServerConfig() {
    val dataSource = movieRepository.movieRemoteDataSource
    val result = dataSource.movieApi.getEpisodeServerConfig().retrofitResponseToResult()
    compositeDisposable.add(
        SchedulerUtils.applySchedulers(dataSource.schedulers, result).subscribeWith(EpisodeConfigObserver())
    )
}
