/*
 * Backs the search screen with LiveData fields. Network calls go through movieRepository, and each
 * result goes to an observer that posts to one field. Keyword storage runs Room work through
 * Observable.create, on io with main-thread delivery. Every write reloads the list when it
 * completes. All subscriptions are added to compositeDisposable, which BaseViewModel holds.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.prirafen.base.api.model.Conditions
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.SearchTrackingRequest
import com.prirafen.base.datahandling.Result
import com.prirafen.base.datahandling.ResultObserver
import com.prirafen.base.datahandling.TokenServerResultObserver
import io.reactivex.Observable

/**
 * The search screen's data: search results and errors, the most searched movies, and the recent
 * keywords kept in Room (searchHistoryDao, through the subscribe actions AddSearchHistoryOnSubscribe,
 * SearchHistoryExistsOnSubscribe and CallbackAdapter).
 */
class SearchViewModel(
    val movieRepository: MovieRepository,
    private val db: AppDatabase2
) : BaseViewModel() {

    /**
     * Set only on success, so a failed search leaves the previous results.
     */
    val searchResult = MutableLiveData<MovieData?>()
    /**
     * Filled only by SearchObserver; earlier values are not cleared on success.
     */
    val searchError = MutableLiveData<Error?>()
    val topRanking = MutableLiveData<MovieData?>()
    /**
     * Newest-first keywords, or null when the load's data is null.
     */
    val searchHistories = MutableLiveData<List<SearchHistory>?>()

    /**
     * Inner, so it can post to this view model's fields.
     */
    inner class SearchObserver : TokenServerResultObserver<MovieData>() {
        override fun onSuccess(data: MovieData) {
            searchResult.postValue(data)
        }

        override fun onError(error: Error) {
            searchError.postValue(error)
        }
    }

    /**
     * An error leaves the list as it was.
     */
    inner class TopRankingObserver : TokenServerResultObserver<MovieData>() {
        /**
         * postValue lets the update be made from any thread.
         */
        override fun onSuccess(data: MovieData) {
            topRanking.postValue(data)
        }

        override fun onError(error: Error) = Unit
    }

    /**
     * The tracking answer carries nothing the screen shows.
     */
    class SearchTrackingObserver : ResultObserver() {
        /**
         * Both callbacks discard their input.
         */
        override fun onSuccess(data: Any) = Unit

        override fun onError(error: Error) = Unit
    }

    /**
     * Each call adds a subscription, so two quick searches may post out of order.
     */
    fun search(keyWord: String, category: String?, year: Int?, page: Int, limit: Int) {
        compositeDisposable.add(
            movieRepository.fetchSearchMovies(keyWord, category, year, page, limit).subscribeWith(SearchObserver())
        )
    }

    /**
     * Errors are dropped by TopRankingObserver.
     */
    fun fetchTopRanking() {
        compositeDisposable.add(movieRepository.fetchSearchTopRanking().subscribeWith(TopRankingObserver()))
    }

    /** Reports the movie a search with [conditions] led to. */
    fun trackSearch(conditions: Conditions, movieId: Int?) {
        // movieId may be null; it is passed through unchanged.
        compositeDisposable.add(
            movieRepository.postSearchTracking(SearchTrackingRequest(conditions, movieId)).subscribeWith(SearchTrackingObserver())
        )
    }

    /** Stores the keyword (again, with the current time) and reloads the list. */
    fun saveSearchHistory(keyWord: String) {
        // The current time as update_at makes a repeated keyword sort first after the reload.
        val history = SearchHistory(keyWord, System.currentTimeMillis())
        // onNext is ignored, errors are printed, and only completion reloads the list.
        compositeDisposable.add(
            SchedulerUtils.applySchedulers(db.schedulers, Observable.create(AddSearchHistoryOnSubscribe(0, db, history)))
                .subscribe({}, { it.printStackTrace() }, { loadSearchHistories() })
        )
    }

    /** Deletes the keyword when it is stored and reloads the list. */
    fun removeSearchHistory(history: SearchHistory) {
        // The map sits before observeOn, so the delete runs on the io thread.
        compositeDisposable.add(
            SchedulerUtils.applySchedulers(db.schedulers, Observable.create(SearchHistoryExistsOnSubscribe(0, db, history)).map { exists ->
                if ((exists as Result<*>).data == true) db.searchHistoryDao.delete(history)
                // The Result passes through unchanged, since only completion matters downstream.
                exists
            }).subscribe({}, { it.printStackTrace() }, { loadSearchHistories() })
        )
    }

    /** Newest first. */
    fun loadSearchHistories() {
        // Errors are printed and leave searchHistories unchanged.
        compositeDisposable.add(
            SchedulerUtils.applySchedulers(db.schedulers, Observable.create(CallbackAdapter(db, 0)))
                .subscribe({ result ->
                    @Suppress("UNCHECKED_CAST")
                    searchHistories.postValue((result as Result<*>).data as List<SearchHistory>?)
                }, { it.printStackTrace() })
        )
    }
}
