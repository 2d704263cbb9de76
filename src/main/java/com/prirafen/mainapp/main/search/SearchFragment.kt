/*
 * Runs a keyword search screen that switches between two states: suggestions (recent keywords and
 * most searched movies) and paged results. A keyword, whether typed, tapped in the history or
 * handed over, goes through performSearch. That call records the keyword, swaps the visible lists
 * and asks SearchViewModel for page 1. The results adapter then asks for later pages through
 * onLoadMore. currentKeyword, selectedCategory and selectedYear are the shared search state that
 * every page request and the search tracking read. Clearing the input returns to suggestions.
 * Requests that arrive before the view exists wait in pendingKeyword and pendingFilters and are
 * replayed once in onViewCreated.
 */
package com.prirafen.mainapp.main.search

import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.base.api.model.Conditions
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.PlayList
import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.MovieDetailBottomSheet
import com.prirafen.mainapp.main.bottomsheet.filter.FilterBottomSheetDialogFragment
import com.prirafen.mainapp.main.bottomsheet.playlist.PlayListBottomSheetFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.SearchFilterKeys
import unnamed.ClickDispatcher2
import unnamed.DispatchingClickListener
import unnamed.FilterItem
import unnamed.FragmentChangeObserver
import unnamed.LiveDataObserver
import unnamed.MovieListAdapter
import unnamed.MovieViewModel2
import unnamed.PatchUtils
import unnamed.ObserverDispatch
import unnamed.ObserverDispatcher
import unnamed.ScopeHelpers
import unnamed.SearchFilterRequest
import unnamed.SearchHistory
import unnamed.SearchHistoryAdapter
import unnamed.SearchRankingAdapter
import unnamed.SearchViewModel
import unnamed.SwitchClickListener
import unnamed.SwitchObserver
import unnamed.SwitchObserver2
import unnamed.SwitchObserver3
import unnamed.WatchHistoryManager
import unnamed.hide
import unnamed.setHiddenIf
import unnamed.show

/**
 * Search by keyword, with categories (and a year when a caller hands one over). Before a search it
 * shows the recent keywords (Room) and the most searched movies; a search shows its results page by
 * page, and choosing a result reports the search (search-tracking) and opens the movie's preview.
 */
class SearchFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated. Until then every call forwarded through it is skipped by the safe
     * calls.
     */
    var mainActivity: MainActivity? = null

    /**
     * Koin creates this view model for this fragment. activityViewModel below is resolved through
     * ScopeHelpers on first access.
     */
    private val searchViewModel: SearchViewModel by viewModel()

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first read must come from the main thread,
     * as all fragment callbacks here do.
     */
    private val activityViewModel: MovieViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        ScopeHelpers.getViewModel(this, MovieViewModel2::class, null, null)
    }

    /**
     * Created in onViewCreated. Before that, calls such as performSearch's clear go through ?. and
     * do nothing.
     */
    var movieSearchAdapter: MovieListAdapter? = null
    var searchRankingAdapter: SearchRankingAdapter? = null
    var searchHistoryAdapter: SearchHistoryAdapter? = null

    /**
     * Built on the first preview and reused for every later one.
     */
    var movieDetailBottomSheet: MovieDetailBottomSheet? = null
    /**
     * Not created in this class. While it is null, onAddToWatchlist returns without opening
     * anything.
     */
    var playListBottomSheet: PlayListBottomSheetFragment? = null
    var filterBottomSheet: FilterBottomSheetDialogFragment? = null

    /**
     * Defaults, kept when the integer resources are missing.
     */
    private var pageSize = 30
    private var columnCount = 3

    /** The keyword of the results on screen. */
    private var currentKeyword = ""
    /**
     * Null means no category filter; showCategory then shows the generic label.
     */
    private var selectedCategory: String? = null
    private var selectedYear: Int? = null

    /** A keyword and conditions handed over before the view exists. */
    private var pendingKeyword: String? = null
    /**
     * Read and cleared in onViewCreated, so a parked request runs once.
     */
    private var pendingFilters: List<SearchFilterRequest>? = null

    /** The movie whose "add to list" opened the playlist sheet. */
    private var favoriteCandidate: ItemMovieData? = null

    val filterListener = object : FilterBottomSheetDialogFragment.FilterSelectionListener {
        // Passes the title through selectCategory, where a blank title clears the category.
        override fun onFilterSelected(selectedFilter: FilterItem) = selectCategory(selectedFilter.title)

        /** Every ticked category, named as the reviews' category filter names them; none is every category. */
        override fun onFiltersChanged(selectedFilters: List<FilterItem>) =
            selectCategory(PatchUtils.describeFilters(selectedFilters).takeIf { selectedFilters.any { it.selected } })
    }

    val playListListener = object : PlayListBottomSheetFragment.PlayListSheetListener {
        override fun onPlayListSelected(playList: PlayList) {
            playListBottomSheet?.dismiss()
            // Null unless onAddToWatchlist opened the sheet; then picking a list only dismisses
            // it. It is cleared either way, so a later pick cannot reuse an old movie.
            favoriteCandidate?.let {
                activityViewModel.toggleFavorite(it, playList.id)
                movieDetailBottomSheet?.setWatchlistIcon(R.drawable.ic_favorite_pink_36)
            }
            favoriteCandidate = null
        }

        override fun onDeleteRequested(playList: PlayList) {
            activityViewModel.deleteUserPlayList(playList)
        }

        override fun onNewPlayListCreated(playListName: String) {
            activityViewModel.createPlayList(playListName)
        }
    }

    /** The preview sheet's buttons; adding to a list goes through this screen's playlist sheet. */
    private val movieDetailListener = object : MovieDetailBottomSheet.MovieDetailListener {
        // The preview's other buttons are handled by the activity's own listener.
        override fun onShowDetail(dataMovie: ItemMovieData) {
            mainActivity?.movieDetailListener?.onShowDetail(dataMovie)
        }

        override fun onAddToWatchlist(dataMovie: ItemMovieData) {
            // A movie already marked favorite is toggled with no playlist and the icon goes back
            // to ic_add. Only an unmarked movie goes through the playlist sheet.
            if (dataMovie.isFavorite == true) {
                activityViewModel.toggleFavorite(dataMovie, null)
                movieDetailBottomSheet?.setWatchlistIcon(R.drawable.ic_add)
                return
            }
            val sheet = playListBottomSheet ?: return
            // Stops repeated taps from opening the sheet twice; the flag is set before show.
            if (sheet.isDialogShowing) return
            favoriteCandidate = dataMovie
            sheet.isDialogShowing = true
            // FragmentManager throws IllegalStateException when a dialog is shown after state is
            // saved. It is caught and logged, so the tap simply does nothing.
            try {
                sheet.show(childFragmentManager, sheet.tag ?: "playListBottomSheetForAddFavoriteSearch")
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }

        override fun onDownload(dataMovie: ItemMovieData) {
            mainActivity?.movieDetailListener?.onDownload(dataMovie)
        }

        override fun onPlay(dataMovie: ItemMovieData) {
            mainActivity?.movieDetailListener?.onPlay(dataMovie)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be MainActivity; the cast throws otherwise.
        mainActivity = activity as MainActivity
        mainActivity?.setBottomNavVisible(true)
        // If column_number is missing, the exception skips the page_size read too, so both stay at
        // 30 and 3.
        try {
            columnCount = resources.getInteger(R.integer.column_number)
            pageSize = resources.getInteger(R.integer.page_size)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

        (findCachedViewById(R.id.btn_back) as ImageView).setOnClickListener(SwitchClickListener(this, 10))
        (findCachedViewById(R.id.btn_search) as ImageView).setOnClickListener(DispatchingClickListener(this, 7))
        (findCachedViewById(R.id.search_category_filter) as TextView).setOnClickListener(ClickDispatcher2(this, 10))
        val input = findCachedViewById(R.id.edt_search) as EditText
        // Both the keyboard's search action and a hardware Enter trigger a search. event is null
        // for plain IME actions, hence the safe call. Returning true consumes the action.
        input.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                performSearch()
                true
            } else false
        }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Only a blank input changes the screen, back to suggestions; typing alone never
            // searches.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank()) showSuggestions()
            }
        })

        // Results: a grid, paged by the adapter.
        val resultList = findCachedViewById(R.id.rcv_movie_search_result) as RecyclerView
        resultList.layoutManager = GridLayoutManager(requireContext(), columnCount)
        movieSearchAdapter = MovieListAdapter(requireContext(), false, resultList).also {
            it.setMovieAdapterListener(object : MovieListAdapter.MovieAdapterListener {
                override fun onMovieClick(item: ItemMovieData) {
                    // Tracks the conditions of the results on screen, not what is typed now.
                    searchViewModel.trackSearch(Conditions(currentKeyword, selectedCategory, selectedYear), item.id)
                    showPreview(item)
                }

                override fun onLoadMore(page: Int) {
                    // Later pages reuse the current keyword and conditions. A category change with
                    // results on screen restarts at page 1 through selectCategory.
                    searchViewModel.search(currentKeyword, selectedCategory, selectedYear, page, pageSize)
                }
            })
        }
        resultList.adapter = movieSearchAdapter

        // Most searched movies.
        val rankingList = findCachedViewById(R.id.rcv_movie_search_ranking) as RecyclerView
        rankingList.layoutManager = LinearLayoutManager(requireContext())
        searchRankingAdapter = SearchRankingAdapter(requireContext()).also {
            it.listener = object : SearchRankingAdapter.OnItemClickListener {
                // Ranking taps open the preview without search tracking.
                override fun onItemClick(movie: ItemMovieData) = showPreview(movie)
            }
        }
        rankingList.adapter = searchRankingAdapter

        // Recent keywords.
        val historyList = findCachedViewById(R.id.rcv_search_history) as RecyclerView
        historyList.layoutManager = LinearLayoutManager(requireContext())
        searchHistoryAdapter = SearchHistoryAdapter(requireContext()).also {
            it.manager.listener = object : WatchHistoryManager.Listener {
                // Removal reaches the view model through the adapter's manager listener.
                override fun onRemove(searchHistory: SearchHistory) = searchViewModel.removeSearchHistory(searchHistory)
            }
            it.listener = object : SearchHistoryAdapter.OnKeyWordClickListener {
                override fun onKeyWordClick(searchHistory: SearchHistory) {
                    // The keyword is non-blank, so the text watcher leaves the screen alone and
                    // performSearch reads it back from the input.
                    input.setText(searchHistory.keyWord)
                    performSearch()
                }
            }
        }
        historyList.adapter = searchHistoryAdapter

        // Observers are tied to the view's lifecycle, so each onViewCreated registers them afresh
        // and none outlive the view.
        val owner = viewLifecycleOwner
        searchViewModel.searchResult.observe(owner, FragmentChangeObserver(this, 5))
        searchViewModel.searchError.observe(owner, ObserverDispatcher(this, 6))
        searchViewModel.topRanking.observe(owner, SwitchObserver2(this, 4))
        searchViewModel.searchHistories.observe(owner, SwitchObserver3(this, 8))
        // Keeps the history hidden when it is empty or while results are visible, so a history
        // update during a search does not bring it back.
        searchViewModel.searchHistories.observe(owner) { histories ->
            val empty = histories.isNullOrEmpty()
            val hidden = (findCachedViewById(R.id.rcv_movie_search_result) as RecyclerView).visibility == View.VISIBLE
            setHiddenIf(findCachedViewById(R.id.search_history_label) as TextView, empty || hidden)
            setHiddenIf(historyList, empty || hidden)
        }
        activityViewModel.categoryData.observe(owner, ObserverDispatch(this, 4))
        activityViewModel.playLists.observe(owner, SwitchObserver(this, 4))
        activityViewModel.inReview.observe(owner, LiveDataObserver(this, 6))

        showCategory()
        // Ranking and history are reloaded each time the view is created.
        searchViewModel.fetchTopRanking()
        searchViewModel.loadSearchHistories()

        // A request handed over before the view existed, else the one in the arguments
        // (MainActivity.openSearchFragment), which is used once.
        var keyword = pendingKeyword
        var filters = pendingFilters
        pendingKeyword = null
        pendingFilters = null
        // The argument keys are removed after reading, so recreating the view does not repeat the
        // search.
        if (keyword == null) {
            keyword = arguments?.getString("key_word")
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            filters = arguments?.getSerializable("search_filters") as? List<SearchFilterRequest>
            arguments?.remove("key_word")
            arguments?.remove("search_filters")
        }
        // Missing filters become an empty list, leaving the current category and year unchanged.
        if (keyword != null) setSearchRequest(keyword, filters.orEmpty())
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Back shows this screen again: like the other screens, it retakes the current tag, or
        // switching again to the screen it last opened would do nothing.
        if (!hidden) {
            mainActivity?.currentFragmentTag = tag
            mainActivity?.setBottomNavVisible(true)
        }
    }

    /**
     * Searches [keyword] with the category and year among [filters]; before the view exists the
     * request waits for it. A blank keyword only fills in the conditions.
     */
    fun setSearchRequest(keyword: String, filters: List<SearchFilterRequest>) {
        // A second call before the view exists replaces the first.
        if (view == null) {
            pendingKeyword = keyword
            pendingFilters = filters
            return
        }
        // Only a present genre filter changes the category. It takes the first non-blank value, so
        // ["", "Action"] gives "Action" and all-blank values clear it.
        filters.firstOrNull { it.key == SearchFilterKeys.KEY_SEARCH_REQUEST_GENRE }?.let { genre ->
            selectedCategory = genre.value.firstOrNull { it.isNotBlank() }
        }
        // Takes the first value that parses as an integer after trimming; values ["", "x"] give
        // null and clear the year.
        filters.firstOrNull { it.key == SearchFilterKeys.KEY_SEARCH_REQUEST_YEAR }?.let { year ->
            selectedYear = year.value.firstNotNullOfOrNull { it.trim().toIntOrNull() }
        }
        showCategory()
        (findCachedViewById(R.id.edt_search) as EditText).setText(keyword)
        // Setting the text fires the watcher first: a blank keyword returns to suggestions, and a
        // non-blank one is then searched with the conditions just set.
        if (keyword.isNotBlank()) performSearch()
    }

    /**
     * Searches the typed keyword from its first page and keeps it in the recent keywords.
     */
    fun performSearch() {
        // Whitespace-only input does nothing.
        val keyword = (findCachedViewById(R.id.edt_search) as EditText).text.toString().trim()
        if (keyword.isEmpty()) return
        mainActivity?.hideKeyboard()
        // Set before the request so load-more and tracking use this keyword.
        currentKeyword = keyword
        // Saved before the search request is made, whatever the search's outcome.
        searchViewModel.saveSearchHistory(keyword)

        (findCachedViewById(R.id.search_history_label) as TextView).hide()
        (findCachedViewById(R.id.rcv_search_history) as RecyclerView).hide()
        (findCachedViewById(R.id.search_top_ranking_label) as TextView).hide()
        (findCachedViewById(R.id.rcv_movie_search_ranking) as RecyclerView).hide()
        (findCachedViewById(R.id.not_found_movie) as TextView).hide()
        (findCachedViewById(R.id.rcv_movie_search_result) as RecyclerView).show()
        (findCachedViewById(R.id.searching) as ProgressBar).show()
        // Old results are cleared and the adapter is marked loading before page 1 is requested, so
        // the two result sets never mix.
        movieSearchAdapter?.clear()
        movieSearchAdapter?.isLoading = true
        searchViewModel.search(keyword, selectedCategory, selectedYear, 1, pageSize)
    }

    /** Back to the recent keywords and the most searched movies. */
    private fun showSuggestions() {
        // With no keyword, selectCategory stops re-running searches.
        currentKeyword = ""
        (findCachedViewById(R.id.rcv_movie_search_result) as RecyclerView).hide()
        (findCachedViewById(R.id.not_found_movie) as TextView).hide()
        (findCachedViewById(R.id.searching) as ProgressBar).hide()
        // A missing adapter counts as empty, so its section stays hidden.
        val noRanking = (searchRankingAdapter?.itemCount ?: 0) == 0
        setHiddenIf(findCachedViewById(R.id.search_top_ranking_label) as TextView, noRanking)
        setHiddenIf(findCachedViewById(R.id.rcv_movie_search_ranking) as RecyclerView, noRanking)
        val noHistory = (searchHistoryAdapter?.itemCount ?: 0) == 0
        setHiddenIf(findCachedViewById(R.id.search_history_label) as TextView, noHistory)
        setHiddenIf(findCachedViewById(R.id.rcv_search_history) as RecyclerView, noHistory)
    }

    private fun selectCategory(category: String?) {
        // A blank category becomes null, which brings back the default label.
        selectedCategory = category?.takeIf { it.isNotBlank() }
        showCategory()
        // Re-searches from page 1 only while results are on screen.
        if (currentKeyword.isNotEmpty()) performSearch()
    }

    private fun showCategory() {
        (findCachedViewById(R.id.search_category_filter) as TextView).text =
            selectedCategory ?: getString(R.string.label_category)
    }

    private fun showPreview(movie: ItemMovieData) {
        // The sheet is built once with the inReview value current at that moment, true when none
        // has arrived yet.
        val sheet = movieDetailBottomSheet
            ?: MovieDetailBottomSheet(activityViewModel.inReview.value ?: true, movieDetailListener).also { movieDetailBottomSheet = it }
        // Ignores taps while a preview is already shown.
        if (sheet.isShown) return
        sheet.isShown = true
        sheet.movieData = movie
        try {
            // The first time the sheet's tag is null, so movie id 42 gives "42Search"; a missing
            // id gives "0Search".
            sheet.show(childFragmentManager, (sheet.tag ?: "") + (movie.id ?: 0) + "Search")
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
