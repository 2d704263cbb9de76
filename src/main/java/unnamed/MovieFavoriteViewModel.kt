/*
 * Loads one page of the user's favorite movies and publishes the outcome through LiveData.
 * fetchFavorites runs the API call on the data source's schedulers and keeps the subscription in
 * disposables. The inner observer then posts a success to favoritesLiveData and a failure to
 * errorLiveData.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.MovieFavoriteData
import com.prirafen.base.datahandling.TokenServerResultObserver as ResultObserver
import com.prirafen.base.datahandling.retrofitResponseToResult

class MovieFavoriteViewModel(private val movieRepository: MovieRepository, db: AppDatabase2) : BaseViewModel() {

    val favoritesLiveData = MutableLiveData<MovieFavoriteData>()
    val errorLiveData = MutableLiveData<Error>()

    fun fetchFavorites(productId: Int?, page: Int, pageSize: Int) {
        val dataSource = movieRepository.movieRemoteDataSource
        val result = dataSource.movieApi.fetchUserMovieFavorites(productId, page, pageSize)
            .retrofitResponseToResult()
        disposables += applySchedulers(dataSource.schedulers, result)
            .subscribeWith(MovieFavoriteObserver())
    }

    inner class MovieFavoriteObserver : ResultObserver<MovieFavoriteData>() {
        override fun onSuccess(favorites: MovieFavoriteData) {
            // postValue is used because the result may arrive off the main thread. If several
            // values are posted before delivery, only the latest one is guaranteed to be
            // delivered.
            favoritesLiveData.postValue(favorites)
        }

        override fun onError(err: Error) {
            errorLiveData.postValue(err)
        }
    }
}
