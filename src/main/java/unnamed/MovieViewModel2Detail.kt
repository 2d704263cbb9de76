/*
 * Requests the episode server config and hands the result to an EpisodeConfigObserver, keeping the
 * subscription in the view model's compositeDisposable.
 */
package unnamed

import com.prirafen.base.datahandling.retrofitResponseToResult

// MovieViewModel2's episode server config request, which the detail screen's listeners and the player use.

/**
 * GET episode-server-config: its switch_episode_server picks how the detail player resolves a
 * token server (3: through episode-data-decrypt).
 */
fun MovieViewModel2.fetchEpisodeServerConfig() {
    val dataSource = movieRepository.movieRemoteDataSource
    val result = dataSource.movieApi.getEpisodeServerConfig().retrofitResponseToResult()
    // Disposing or clearing compositeDisposable ends this subscription, so a late response reaches
    // no observer.
    compositeDisposable.add(
        SchedulerUtils.applySchedulers(dataSource.schedulers, result).subscribeWith(EpisodeConfigObserver())
    )
}
