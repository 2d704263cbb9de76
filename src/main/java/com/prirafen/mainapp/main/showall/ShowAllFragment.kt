/*
 * Shows one numbered list in a paged grid, chosen by the arguments newInstance packs. The list
 * number, movie type and category go to MovieViewModel.loadMovies for every page, and the title
 * fills the header. The one MovieListAdapter is stored as historyAdapter for the watch history and
 * as movieAdapter otherwise, and the list number also decides what a tap opens. refresh clears the
 * adapter and loads page 1, and the adapter asks for later pages through onLoadMore. For the
 * history list, a deletion reported by the shared view model triggers a refresh.
 */
package com.prirafen.mainapp.main.showall

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.prirafen.R
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.showMovieHistoryAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.MovieListAdapter
import unnamed.MovieViewModel
import unnamed.MovieViewModel2
import unnamed.ObserverDispatch
import unnamed.ScopeHelpers
import unnamed.SwitchObserver
import unnamed.SwitchObserver2

/**
 * The whole of one list, page by page, in a grid: a home or filter row's list (filtered by movie
 * type and category), or the user's watch history. Pull to refresh starts again at page 1.
 */
class ShowAllFragment : BaseFragment() {

    /**
     * These numbers double as the list argument and as the value compared with LIST_HISTORIES
     * below.
     */
    companion object {
        // The lists, numbered as MovieViewModel.loadMovies takes them.
        const val LIST_TOP_RANKING = 1
        const val LIST_WEEKLY = 2
        const val LIST_POPULAR = 3
        const val LIST_RECENT_EPISODE = 4
        const val LIST_RECENT_RELEASE = 5
        const val LIST_HISTORIES = 7
        const val LIST_NOT_WATCHED = 8

        /**
         * Argument keys written by newInstance and read back in onViewCreated.
         */
        private const val KEY_TITLE = "show_all_title"
        private const val KEY_LIST = "show_all_list"
        private const val KEY_MOVIE_TYPE = "show_all_movie_type"
        private const val KEY_CATEGORY = "show_all_category"

        /** One screen per list, type and category, so each keeps its own pages. */
        fun createTag(list: Int, movieType: String, category: String): String =
            ShowAllFragment::class.java.name + list + movieType + category

        fun newInstance(title: String, list: Int, movieType: String, category: String): ShowAllFragment =
            ShowAllFragment().apply {
                arguments = bundleOf(
                    KEY_TITLE to title,
                    KEY_LIST to list,
                    KEY_MOVIE_TYPE to movieType,
                    KEY_CATEGORY to category
                )
            }
    }

    var mainActivity: MainActivity? = null

    private val viewModel: MovieViewModel by viewModel()

    private val activityViewModel: MovieViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        ScopeHelpers.getViewModel(this, MovieViewModel2::class, null, null)
    }

    /** Set for the movie lists. */
    var movieAdapter: MovieListAdapter? = null

    /** Set for the watch history. */
    var historyAdapter: MovieListAdapter? = null

    /**
     * Defaults used when there are no arguments: the popular list with every type and category.
     */
    private var list = LIST_POPULAR
    private var movieType = MovieData.Companion.MovieType.ALL.type
    private var category = MovieData.Companion.MovieType.ALL.type
    private var pageSize = 30
    private var columnCount = 3


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_show_all, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity = activity as MainActivity
        mainActivity?.setBottomNavVisible(true)

        // Without arguments the defaults stay and the header keeps its layout text.
        arguments?.let {
            list = it.getInt(KEY_LIST, LIST_POPULAR)
            movieType = it.getString(KEY_MOVIE_TYPE) ?: movieType
            category = it.getString(KEY_CATEGORY) ?: category
            (findCachedViewById(R.id.header_title) as TextView).text = it.getString(KEY_TITLE) ?: ""
        }
        // A missing column_number skips the page_size read too, so both stay at their defaults.
        try {
            columnCount = resources.getInteger(R.integer.column_number)
            pageSize = resources.getInteger(R.integer.page_size)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

        (findCachedViewById(R.id.btn_back) as ImageView).setOnClickListener { mainActivity?.onBackPressed() }

        val recyclerView = findCachedViewById(R.id.rcv_show_all) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(requireContext(), columnCount)
        val adapter = MovieListAdapter(requireContext(), false, recyclerView)
        adapter.setMovieAdapterListener(object : MovieListAdapter.MovieAdapterListener {
            override fun onMovieClick(item: ItemMovieData) {
                // History items open the history action menu; every other list opens the movie
                // detail.
                if (list == LIST_HISTORIES) mainActivity?.showMovieHistoryAction(item) else mainActivity?.showMovieDetail(item)
            }

            override fun onLoadMore(page: Int) = load(page)
        })
        recyclerView.adapter = adapter
        // Exactly one of the two fields is set, which refresh relies on when it picks whichever is
        // non-null.
        if (list == LIST_HISTORIES) historyAdapter = adapter else movieAdapter = adapter

        (findCachedViewById(R.id.refresh_data) as SwipeRefreshLayout).setOnRefreshListener { refresh() }

        viewModel.movieLiveData.observe(viewLifecycleOwner, ObserverDispatch(this, 5))
        viewModel.historyLiveData.observe(viewLifecycleOwner, SwitchObserver(this, 5))
        viewModel.errorLiveData.observe(viewLifecycleOwner, SwitchObserver2(this, 5))
        // Only the history list listens. A true value reloads from page 1 so deleted entries
        // disappear.
        if (list == LIST_HISTORIES) {
            activityViewModel.historyDeleted.observe(viewLifecycleOwner) { if (it == true) refresh() }
        }

        // Loads the first page only when the new adapter holds nothing.
        if (adapter.itemCount == 0) refresh()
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

    private fun refresh() {
        (findCachedViewById(R.id.refresh_data) as SwipeRefreshLayout).isRefreshing = true
        (movieAdapter ?: historyAdapter)?.let {
            it.clear()
            it.isLoading = true
        }
        load(1)
    }

    private fun load(page: Int) {
        // Page numbers start at 1, as refresh passes them.
        viewModel.loadMovies(movieType, list, category, page, pageSize)
    }

}
