/*
 * Routes a row number to one MovieRepository fetch, and a RowObserver created for each request
 * sends the result to that row's own Data/Error pair. Every request joins compositeDisposable, so
 * clearing the view model disposes any that are still running.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.datahandling.TokenServerResultObserver as ResultObserver

/**
 * The rows of the filter screen (one movie type): one Data/Error pair per list, so a failure in
 * one row never touches another. Values are posted, so they may come from any thread.
 */
class FilterViewModel(
    val movieRepository: MovieRepository,
    val localSource: AppDatabase2
) : BaseViewModel() {

    val recentEpisodeData = MutableLiveData<MovieData?>()
    val recentEpisodeError = MutableLiveData<Error?>()
    val topRankingData = MutableLiveData<MovieData?>()
    val topRankingError = MutableLiveData<Error?>()
    val popularData = MutableLiveData<MovieData?>()
    val popularError = MutableLiveData<Error?>()
    val recentReleaseData = MutableLiveData<MovieData?>()
    val recentReleaseError = MutableLiveData<Error?>()
    val weeklyRankingData = MutableLiveData<MovieData?>()
    val weeklyRankingError = MutableLiveData<Error?>()

    /**
     * An inner class, created for each request with the pair it writes; one instance serves
     * exactly one subscription.
     */
    inner class RowObserver(
        private val data: MutableLiveData<MovieData?>,
        private val error: MutableLiveData<Error?>
    ) : ResultObserver<MovieData>() {
        override fun onSuccess(data: MovieData) {
            // this. is needed because the parameter shadows the field of the same name.
            this.data.postValue(data)
        }

        override fun onError(error: Error) {
            this.error.postValue(error)
        }
    }

    /**
     * Loads one page of a row's list, numbered as MovieViewModel3.fetchMovies numbers them: 1 top
     * ranking, 2 weekly ranking, 3 popular, 4 recent added episodes, 8 recent releases.
     */
    fun fetchMovies(row: Int, type: String, category: String, page: Int, limit: Int) {
        // Any row number other than 1, 2, 4 or 8 loads the popular list, so 3 and unknown values
        // both go there. type, category, page and limit pass through unchanged.
        val request = when (row) {
            1 -> movieRepository.fetchMovieTopRated(type, category, page, limit).subscribeWith(RowObserver(topRankingData, topRankingError))
            2 -> movieRepository.fetchMovieWeekly(type, category, page, limit).subscribeWith(RowObserver(weeklyRankingData, weeklyRankingError))
            4 -> movieRepository.fetchMovieLatest(type, category, page, limit).subscribeWith(RowObserver(recentEpisodeData, recentEpisodeError))
            8 -> movieRepository.fetchMovieRecent(type, category, page, limit).subscribeWith(RowObserver(recentReleaseData, recentReleaseError))
            else -> movieRepository.fetchMoviePopular(type, category, page, limit).subscribeWith(RowObserver(popularData, popularError))
        }
        // Two overlapping calls for the same row both post, and whichever finishes last wins,
        // whatever page it loaded.
        compositeDisposable.add(request)
    }
}
