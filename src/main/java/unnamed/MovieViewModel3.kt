/*
 * Exposes movie lists to a view as LiveData. Most lists have a data and error pair, and each pair
 * is filled by its own observer. loadAllMovies and loadCategory3 subscribe their own observers.
 * fetchMovies takes any ResultObserver and picks the repository request from a category number.
 * Every subscription made here is added to compositeDisposable. Results arrive through postValue,
 * so observers get them later on the main thread, and when several values are posted before
 * dispatch only the last one is delivered.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.MovieHistoriesData
import com.prirafen.base.datahandling.TokenServerResultObserver as ResultObserver
import com.prirafen.base.datahandling.retrofitResponseToResult

class MovieViewModel3(val movieRepository:MovieRepository,
                      db : AppDatabase2) : BaseViewModel(){

    /**
     * Filled only by MovieDataObserver; errors from that observer are dropped.
     */
    val listData = MutableLiveData<MovieData?>()
    /**
     * Filled by Category1Observer from loadAllMovies; this one has no error LiveData.
     */
    val category1Data = MutableLiveData<MovieData?>()
    val historiesData = MutableLiveData<MovieHistoriesData?>()
    val historiesError = MutableLiveData<Error?>()
    /**
     * Each CategoryN pair from here on is fed only by the matching CategoryNObserver. This class
     * never subscribes those observers itself; fetchMovies accepts one as its callback.
     */
    val category2Data = MutableLiveData<MovieData?>()
    val category2Error = MutableLiveData<Error?>()
    val category3Data = MutableLiveData<MovieData?>()
    val category3Error = MutableLiveData<Error?>()
    val category4Data = MutableLiveData<MovieData?>()
    val category4Error = MutableLiveData<Error?>()
    val category5Data = MutableLiveData<MovieData?>()
    val category5Error = MutableLiveData<Error?>()
    val category6Data = MutableLiveData<MovieData?>()
    val category6Error = MutableLiveData<Error?>()
    val category7Data = MutableLiveData<MovieData?>()
    val category7Error = MutableLiveData<Error?>()
    val category8Data = MutableLiveData<MovieData?>()
    val category8Error = MutableLiveData<Error?>()
    val category9Data = MutableLiveData<MovieData?>()
    val category9Error = MutableLiveData<Error?>()
    val category10Data = MutableLiveData<MovieData?>()
    val category10Error = MutableLiveData<Error?>()

    inner class MovieDataObserver :ResultObserver<MovieData>(){
        override fun onSuccess(movieData: MovieData) {
            // label and list size are read but not used
            movieData.label
            movieData.data?.size
            listData.postValue(movieData)
        }

        override fun onError(err: Error) {
        }
    }

    fun loadAllMovies(){
        // Asks for page 1 of 20 items. The ALL type goes in the token slot and "All" in the
        // orderBy slot, matching the order fetchMovies uses for fetchMovieTopRated.
        val topRated = movieRepository.fetchMovieTopRated(MovieData.Companion.MovieType.ALL.type,"All",1,20)
        // subscribeWith returns the observer itself, so disposing compositeDisposable stops this
        // delivery.
        compositeDisposable.add(topRated.subscribeWith(Category1Observer()))
    }

    inner class Category1Observer : ResultObserver<MovieData>(){
        override fun onSuccess(movieData: MovieData) {
            category1Data.postValue(movieData)
        }

        /**
         * Errors are ignored, so category1Data keeps whatever it held before.
         */
        override fun onError(err: Error) {
        }
    }

    /**
     * This loads watch histories into historiesData or historiesError, not MovieData. The defaults
     * ask for page 1 of 20.
     */
    fun loadCategory3(page:Int = 1,limit:Int = 20){
        val history = movieRepository.fetchMovieHistories(page,limit)
        compositeDisposable.add(history.subscribeWith(HistoriesObserver()))
    }

    inner class HistoriesObserver : ResultObserver<MovieHistoriesData>(){
        override fun onSuccess(movieData: MovieHistoriesData) {
            historiesData.postValue(movieData)
        }

        /**
         * Errors go to a separate LiveData, so historiesData still holds the last successful page.
         */
        override fun onError(err: Error) {
            historiesError.postValue(err)
        }
    }

    /**
     * Category2Observer through Category10Observer share one pattern: success posts to
     * categoryNData and failure posts to categoryNError, and neither side clears the other.
     */
    inner class Category2Observer : ResultObserver<MovieData>(){
        override fun onSuccess(movieData: MovieData) {
            category2Data.postValue(movieData)
        }

        override fun onError(err: Error) {
            category2Error.postValue(err)
        }
    }

    inner class Category3Observer : ResultObserver<MovieData>(){
        override fun onSuccess(movieData: MovieData) {
            category3Data.postValue(movieData)
        }

        override fun onError(err: Error) {
            category3Error.postValue(err)
        }
    }

    inner class Category4Observer : ResultObserver<MovieData>(){
        override fun onSuccess(movieData: MovieData) {
            category4Data.postValue(movieData)
        }

        override fun onError(err: Error) {
            category4Error.postValue(err)
        }
    }

    inner class Category5Observer : ResultObserver<MovieData>(){
        override fun onSuccess(movieData: MovieData) {
            category5Data.postValue(movieData)
        }

        override fun onError(err: Error) {
            category5Error.postValue(err)
        }
    }

    inner class Category6Observer : ResultObserver<MovieData>(){
        override fun onSuccess(movieData: MovieData) {
            category6Data.postValue(movieData)
        }

        override fun onError(err: Error) {
            category6Error.postValue(err)
        }
    }

    inner class Category7Observer : ResultObserver<MovieData>(){
        override fun onSuccess(movieData: MovieData) {
            category7Data.postValue(movieData)
        }

        override fun onError(err: Error) {
            category7Error.postValue(err)
        }
    }

    inner class Category8Observer : ResultObserver<MovieData>(){
        override fun onSuccess(movieData: MovieData) {
            category8Data.postValue(movieData)
        }

        override fun onError(err: Error) {
            category8Error.postValue(err)
        }
    }

    inner class Category9Observer : ResultObserver<MovieData>(){
        override fun onSuccess(movieData: MovieData) {
            category9Data.postValue(movieData)
        }

        override fun onError(err: Error) {
            category9Error.postValue(err)
        }
    }

    inner class Category10Observer : ResultObserver<MovieData>(){
        override fun onSuccess(movieData: MovieData) {
            category10Data.postValue(movieData)
        }

        override fun onError(err: Error) {
            category10Error.postValue(err)
        }
    }

    /** Loads one movie list; [category] selects which repository request is made. */
    fun fetchMovies(category:Int,token:String?= null,orderBy:String,page:Int,limit:Int,
                    responseCallback : ResultObserver<MovieData>){

        // The caller's responseCallback receives the result. Every branch adds the subscription to
        // compositeDisposable, so the callback must be a disposable observer.
        val repo = movieRepository

        // Category map: 1 is top rated, 2 weekly, 3 popular, 4 latest, 5 the general list, 6
        // recommendations and 8 recent. 7 and any other number fall through to popular; for
        // example, category 7 makes the same request as 3.
        when(category){
            1 ->{
                val rated = repo.fetchMovieTopRated(token,orderBy,page,limit)
                compositeDisposable.add(rated.subscribeWith(responseCallback))
            }
            2 ->{
                val weekly = repo.fetchMovieWeekly(token,orderBy,page,limit)
                compositeDisposable.add(weekly.subscribeWith(responseCallback))
            }
            3 ->{
                val monthly = repo.fetchMoviePopular(token,orderBy,page,limit)
                compositeDisposable.add(monthly.subscribeWith(responseCallback))
            }
            4 ->{
                val hotUpdate = repo.fetchMovieLatest(token,orderBy,page,limit)
                compositeDisposable.add(hotUpdate.subscribeWith(responseCallback))
            }
            5 ->{
                val category2 = repo.fetchMovies(token, orderBy, page, limit)
                compositeDisposable.add(category2.subscribeWith(responseCallback))
            }
            6 ->{
                // Recommendations are requested straight from the remote data source
                val remoteDataSource = repo.movieRemoteDataSource
                // Unlike every other branch, this one ignores token, orderBy, page and limit. It
                // builds the stream itself from the remote data source's schedulers and converts
                // the API response into the result type the callback expects.
                val recommendations = applySchedulers(remoteDataSource.schedulers,
                        remoteDataSource.movieApi.fetchMovieRecommendations().retrofitResponseToResult())
                        .observeOn(RxSchedulers.androidMainThread()) // Android main-thread scheduler
                compositeDisposable.add(recommendations.subscribeWith(responseCallback))
            }
            8->{
                val category8 = repo.fetchMovieRecent(token,orderBy,page,limit)
                compositeDisposable.add(category8.subscribeWith(responseCallback))
            }
            else ->{
                // Unknown category numbers, including 0, negatives and 7, are not rejected; they
                // silently load the popular list.
                val other = repo.fetchMoviePopular(token,orderBy,page,limit)
                compositeDisposable.add(other.subscribeWith(responseCallback))
            }
        }
    }


}
