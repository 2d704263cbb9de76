/*
 * Loads pages of movie lists from the repository and publishes them through LiveData. loadMovies
 * picks one repository call by type and subscribes an observer to it, then keeps the subscription
 * in disposables. The observers post successes to movieLiveData or historyLiveData and errors of
 * either kind to errorLiveData. postValue is used, so results can be delivered from a background
 * thread.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.MovieHistoriesData
import com.prirafen.base.datahandling.ResultObserver

class MovieViewModel(
    val movieRepository: MovieRepository,
) : BaseViewModel() {

    val movieLiveData: MutableLiveData<MovieData> = MutableLiveData()
    val historyLiveData: MutableLiveData<MovieHistoriesData> = MutableLiveData()
    val errorLiveData: MutableLiveData<Error> = MutableLiveData()

    fun loadMovies(movieType: String, type: Int, category: String, page: Int, pageSize: Int) {
        // Type 3 loads popular, 4 latest, 5 recent, 7 histories and 8 the plain fetchMovies list.
        // Only type 7 ignores movieType and category.
        when (type) {
            4 -> {
                // Each call adds a new subscription, and nothing here cancels earlier ones, so
                // several pages can be in flight at once.
                disposables.add(
                    movieRepository.fetchMovieLatest(movieType, category, page, pageSize).subscribeWith(MovieDataObserver())
                )
            }
            7 -> {
                // Only this branch uses MovieHistoryDataObserver, so history results never reach
                // movieLiveData.
                disposables.add(
                    movieRepository.fetchMovieHistories(page, pageSize).subscribeWith(MovieHistoryDataObserver())
                )
            }
            5 -> {
                disposables.add(
                    movieRepository.fetchMovieRecent(movieType, category, page, pageSize).subscribeWith(MovieDataObserver())
                )
            }
            3 -> {
                disposables.add(
                    movieRepository.fetchMoviePopular(movieType, category, page, pageSize).subscribeWith(MovieDataObserver())
                )
            }
            8 -> {
                disposables.add(
                    movieRepository.fetchMovies(movieType, category, page, pageSize).subscribeWith(MovieDataObserver())
                )
            }
            // The two ranking lists, numbered as in MovieViewModel3.fetchMovies: 1 top ranking, 2
            // weekly ranking.
            1 -> {
                disposables.add(
                    movieRepository.fetchMovieTopRated(movieType, category, page, pageSize).subscribeWith(MovieDataObserver())
                )
            }
            2 -> {
                disposables.add(
                    movieRepository.fetchMovieWeekly(movieType, category, page, pageSize).subscribeWith(MovieDataObserver())
                )
            }
            else -> {
                // Any other type, for example 0 or 6, loads the popular list, the same as 3.
                disposables.add(
                    movieRepository.fetchMoviePopular(movieType, category, page, pageSize).subscribeWith(MovieDataObserver())
                )
            }
        }
    }

    inner class MovieDataObserver : ResultObserver() {
        override fun onSuccess(data: Any) {
            // Assumes the repository emits MovieData here; another type would throw
            // ClassCastException.
            movieLiveData.postValue(data as MovieData)
        }

        override fun onError(err: Error) {
            errorLiveData.postValue(err)
        }
    }

    inner class MovieHistoryDataObserver : ResultObserver() {
        override fun onSuccess(data: Any) {
            historyLiveData.postValue(data as MovieHistoriesData)
        }

        override fun onError(err: Error) {
            errorLiveData.postValue(err)
        }
    }
}
