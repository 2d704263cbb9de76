/*
 * Shows the home page for one movie type as five horizontal rows, each filled from its own
 * FilterViewModel request, with a highlighted movie above them and a banner ad. onViewCreated
 * works in a fixed order: it builds the row adapters, wires the click listeners, subscribes to the
 * LiveData and only then requests page one of every row. A row asks for later pages through its
 * adapter's load-more callback, which reuses that row's request number. The first loaded page that
 * holds any movie fills the highlight, which the play-list sheet listener then acts on. The first
 * top-ranking page also starts the ads, and showAd places only the first ad that becomes ready.
 */
package com.prirafen.mainapp.main.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prirafen.R
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.PlayList
import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.playlist.PlayListBottomSheetFragment
import com.prirafen.mainapp.main.showall.ShowAllFragment
import unnamed.AdBannerManager
import unnamed.CallbackDispatcher
import unnamed.ClickDispatcher
import unnamed.ClickDispatcher2
import unnamed.DispatchClickListener
import unnamed.DispatchingClickListener
import unnamed.FilterDataObserver
import unnamed.FilterObserver
import unnamed.FilterObserver2
import unnamed.FilterObserver3
import unnamed.FilterViewModel
import unnamed.FragmentLiveDataObserver
import unnamed.ItemClickListener
import unnamed.LiveDataObserver
import unnamed.LiveDataObserver2
import unnamed.MovieClickListener
import unnamed.MovieListAdapter
import unnamed.MovieViewModel2
import unnamed.MultiClickListener2
import unnamed.ScopeHelpers
import unnamed.SwitchClickListener
import unnamed.ViewClickDispatcher
import unnamed.ViewClickDispatcher2
import unnamed.hide
import unnamed.show

/**
 * The home page for one movie type: the "filter_type" argument is "sub" or "dub" (the type the
 * list endpoints filter by). Rows, with the FilterViewModel.fetchMovies number of their request:
 * 2 recent added episodes (4), 3 top ranking (1), 4 popular (3), 5 recent releases (8), 6 weekly
 * ranking (2). The highlight is a movie of the first row that loads.
 */
class FilterFragment : BaseFragment() {

    /**
     * PAGE_SIZE is the page length for every request, both the first page and every load-more.
     */
    companion object {
        private const val PAGE_SIZE = 20

        /**
         * These are the request numbers fetchMovies takes, not row positions, which is why recent
         * releases is 8. Each row adapter keeps its own number, so every page that row asks for
         * comes from the same list.
         */
        private const val ROW_TOP_RANKING = 1
        private const val ROW_WEEKLY = 2
        private const val ROW_POPULAR = 3
        private const val ROW_RECENT_EPISODE = 4
        private const val ROW_RECENT_RELEASE = 8
    }

    /**
     * This is null until onViewCreated assigns it, which is why every use goes through ?.
     */
    var mainActivity: MainActivity? = null

    /** The activity's view model: user, categories, favourites, ads. */
    val viewModel: MovieViewModel2 by lazy(LazyThreadSafetyMode.NONE, FragmentViewModelProvider(this))

    /** This screen's own view model, from its scope: one LiveData per row. */
    val filterViewModel: FilterViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The scope is got or created for this fragment, and because of lazy the provider is
        // invoked only on first access. LazyThreadSafetyMode.NONE does not synchronise that first
        // access.
        FilterViewModelProvider(ScopeHelpers.getOrCreateScope(this), this).invoke()
    }

    /** The movie type of every list on this screen, as the endpoints take it ("Sub", "Dub"). */
    val typeFilter: String
        get() = (arguments?.getString("filter_type") ?: MovieData.Companion.MovieType.ALL.type)
            .replaceFirstChar { it.uppercase() }

    // Row adapters.
    var dao: MovieListAdapter? = null
    /**
     * Each adapter is assigned once, in onViewCreated through rowAdapter. Until then it is null,
     * which is why the error observers use ?.
     */
    var moviesAdapter: MovieListAdapter? = null
    var adapter: MovieListAdapter? = null
    var movieAdapter: MovieListAdapter? = null
    var category6Adapter: MovieListAdapter? = null

    /**
     * This returns the same instance as dao, the recent-episodes row adapter, not a separate
     * adapter.
     */
    val filteredMoviesAdapter: MovieListAdapter?
        get() = dao

    // The row titles on screen.
    var categoryLabel: String? = null
    var mCategoryTitle: String? = null
    var currentLabel: String? = null
    var categoryTitle: String? = null

    // End flags handed to the adapters before each page: false lets a row ask for more pages.
    var categoryEndReached = false
    var loadingEndReachedList = false
    var hasMore = false
    var reachedEnd = false
    var endReached = false

    // True hides a row's show-all button.
    var hideShowAll = false
    var isEndReachWithOutLabel = false
    var showAll = false
    var showAllVisible = false

    // What the show-all buttons open: the list (ShowAllFragment numbering) and its category.
    var selectedOrder = ShowAllFragment.LIST_RECENT_EPISODE
    var selectedCountry = MovieData.Companion.MovieType.ALL.type
    var thirdCategoryOptions = ShowAllFragment.LIST_TOP_RANKING
    var filterOrders = MovieData.Companion.MovieType.ALL.type
    var category5Data = ShowAllFragment.LIST_RECENT_RELEASE
    var sortFilter = MovieData.Companion.MovieType.ALL.type
    var chips = MovieData.Companion.MovieType.ALL.type
    var yearSelectedTags = ShowAllFragment.LIST_WEEKLY

    /**
     * This stays null until a page with movies arrives. onRowLoaded checks it, so the highlight is
     * chosen once, and the play-list listener favourites this movie.
     */
    var highlightItem: ItemMovieData? = null

    var bannerAdManager: AdBannerManager? = null
    /**
     * This flag lets showAd place only one ad. It is reset wherever the manager is destroyed, so
     * the next manager's ad can be shown.
     */
    private var adShown = false

    /**
     * Native and banner callbacks both go to showAd, so whichever ad is ready first is the one
     * shown.
     */
    val adListener = object : AdBannerManager.AdListener {
        override fun onNativeAdReady(view: View) = showAd(view)
        override fun onBannerAdReady(view: ViewGroup) = showAd(view)
    }

    private fun showAd(adView: View) {
        if (adShown) return
        // If the container cannot be found, showAd returns before setting adShown, so a later ad
        // can still be placed.
        val container = findCachedViewById(R.id.banner_ad_container) as RelativeLayout? ?: return
        (adView.parent as ViewGroup?)?.removeView(adView)
        container.removeAllViews()
        container.addView(adView)
        adShown = true
    }

    var playListFragment: PlayListBottomSheetFragment? = null

    val playListListener = object : PlayListBottomSheetFragment.PlayListSheetListener {
        override fun onPlayListSelected(playList: PlayList) {
            // The sheet is dismissed in every case. If no highlight is bound yet, nothing else
            // happens.
            playListFragment?.dismiss()
            highlightItem?.let {
                // The watch-list icon switches to the pink favourite drawable right away, without
                // reading any result back from the view model.
                viewModel.toggleFavorite(it, playList.id)
                (findCachedViewById(R.id.ic_button_watch_list) as ImageView?)?.setImageResource(R.drawable.ic_favorite_pink_36)
            }
        }

        override fun onDeleteRequested(playList: PlayList) {
            viewModel.deleteUserPlayList(playList)
        }

        override fun onNewPlayListCreated(playListName: String) {
            viewModel.createPlayList(playListName)
        }
    }

    /** The row lists rebind when favourites may have changed. */
    val downloadAdapter: MovieListAdapter?
        get() = dao

    /** Views are looked up through the cache, as the observers call it unqualified. */
    fun findViewById(id: Int): View? = findCachedViewById(id)

    /**
     * The view is inflated without being attached, because the fragment manager adds it to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = activity as MainActivity
        mainActivity?.setBottomNavVisible(true)
        (findCachedViewById(R.id.header_title) as TextView).text = typeFilter

        // The adapters are created before any observer is registered or any fetch is made, so
        // arriving data always finds its adapter. Only the top-ranking row passes true for
        // isTop10.
        dao = rowAdapter(R.id.category_2_list, false, ROW_RECENT_EPISODE)
        moviesAdapter = rowAdapter(R.id.category_3_list, true, ROW_TOP_RANKING)
        adapter = rowAdapter(R.id.category_4_list, false, ROW_POPULAR)
        movieAdapter = rowAdapter(R.id.category_5_list, false, ROW_RECENT_RELEASE)
        category6Adapter = rowAdapter(R.id.category_6_list, false, ROW_WEEKLY)

        (findCachedViewById(R.id.btn_back) as ImageView).setOnClickListener(ClickDispatcher(this, 4))
        (findCachedViewById(R.id.user_avatar) as View).setOnClickListener(DispatchClickListener(this, 8))
        (findCachedViewById(R.id.home_filter_category) as TextView).setOnClickListener(SwitchClickListener(this, 6))
        (findCachedViewById(R.id.home_scroll) as NestedScrollView).setOnScrollChangeListener(CallbackDispatcher(this))

        (findCachedViewById(R.id.category_2_btn_show_all) as ImageView).setOnClickListener(ClickDispatcher2(this, 6))
        (findCachedViewById(R.id.category_3_btn_show_all) as ImageView).setOnClickListener(DispatchingClickListener(this, 5))
        (findCachedViewById(R.id.category_4_btn_show_all) as ImageView).setOnClickListener {
            val title = (findCachedViewById(R.id.category_4_title) as TextView).text.toString()
            openShowAll(title, ShowAllFragment.LIST_POPULAR, typeFilter, MovieData.Companion.MovieType.ALL.type)
        }
        (findCachedViewById(R.id.category_5_btn_show_all) as ImageView).setOnClickListener(ViewClickDispatcher2(this, 7))
        (findCachedViewById(R.id.category_6_btn_show_all) as ImageView).setOnClickListener(ViewClickDispatcher(this, 10))

        // Using viewLifecycleOwner ties the observers to this view. When the view is recreated,
        // the subscriptions are made again rather than piling up.
        val owner = viewLifecycleOwner
        filterViewModel.recentEpisodeData.observe(owner, FilterObserver(this, 0))
        filterViewModel.recentEpisodeError.observe(owner, FilterDataObserver(this, 1))
        filterViewModel.topRankingData.observe(owner, FilterDataObserver(this, 0))
        filterViewModel.topRankingError.observe(owner, FilterObserver(this, 1))
        filterViewModel.popularData.observe(owner, LiveDataObserver2(this, 2))
        // For the popular, recent-release and weekly rows, an error only sets isLoading back to
        // false on that row's adapter.
        filterViewModel.popularError.observe(owner) { adapter?.isLoading = false }
        filterViewModel.recentReleaseData.observe(owner, FragmentLiveDataObserver(this, 3))
        filterViewModel.recentReleaseError.observe(owner) { movieAdapter?.isLoading = false }
        filterViewModel.weeklyRankingData.observe(owner, LiveDataObserver(this, 4))
        filterViewModel.weeklyRankingError.observe(owner) { category6Adapter?.isLoading = false }

        viewModel.adData.observe(owner, FilterObserver2(this, 0))
        viewModel.userInfo.observe(owner, FilterObserver2(this, 1))
        viewModel.playListDeleted.observe(owner, FilterObserver3(this, 0))
        viewModel.playLists.observe(owner, FilterObserver3(this, 1))
        // Only an explicit true hides the ad container, destroys the manager and resets adShown.
        // Both false and null show the container.
        viewModel.adsRemoved.observe(owner) { removed ->
            if (removed == true) {
                (findCachedViewById(R.id.banner_ad_container) as RelativeLayout).hide()
                bannerAdManager?.destroy()
                bannerAdManager = null
                adShown = false
            } else {
                (findCachedViewById(R.id.banner_ad_container) as RelativeLayout).show()
            }
        }

        // This requests page 1 of all five rows, each with the ALL category and PAGE_SIZE. The
        // order of these calls does not decide which row supplies the highlight; the first row
        // whose page arrives with movies does.
        for (row in listOf(ROW_RECENT_EPISODE, ROW_TOP_RANKING, ROW_POPULAR, ROW_RECENT_RELEASE, ROW_WEEKLY)) {
            filterViewModel.fetchMovies(row, typeFilter, MovieData.Companion.MovieType.ALL.type, 1, PAGE_SIZE)
        }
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
     * The manager is destroyed and adShown reset before super, so a recreated view starts with no
     * ad placed.
     */
    override fun onDestroyView() {
        bannerAdManager?.destroy()
        bannerAdManager = null
        adShown = false
        super.onDestroyView()
    }

    /**
     * This gives a row a horizontal layout and a MovieListAdapter. The adapter's listener captures
     * the row number, so load-more repeats that row's request for the page the adapter asks for.
     * For example, the top-ranking row asking for page 2 on the "dub" screen calls fetchMovies(1,
     * "Dub", ALL, 2, 20).
     */
    private fun rowAdapter(listId: Int, isTop10: Boolean, row: Int): MovieListAdapter {
        val recyclerView = findCachedViewById(listId) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        val rowAdapter = MovieListAdapter(requireContext(), isTop10, recyclerView)
        rowAdapter.setMovieAdapterListener(object : MovieListAdapter.MovieAdapterListener {
            override fun onMovieClick(item: ItemMovieData) {
                // A tapped movie opens its details through the activity, not from this fragment.
                mainActivity?.showMovieDetail(item)
            }

            override fun onLoadMore(page: Int) {
                filterViewModel.fetchMovies(row, typeFilter, MovieData.Companion.MovieType.ALL.type, page, PAGE_SIZE)
            }
        })
        recyclerView.adapter = rowAdapter
        return rowAdapter
    }

    // Default row titles, used while the server sends no label.
    fun getCategoryName(type: String): String = getString(R.string.filter_recent_episodes_default, type)
    fun getCategoryTitle(type: String): String = getString(R.string.filter_top_ranking_default, type)
    fun fallbackLabel(type: String): String = getString(R.string.filter_popular_default, type)
    fun defaultLabel(type: String): String = getString(R.string.filter_recent_release_default, type)
    fun titleForCategory(type: String): String = getString(R.string.filter_weekly_default, type)

    // Called by the row observers once a page is on screen.
    fun onCategoryLoaded(type: String, data: MovieData) = onRowLoaded(data)
    /**
     * All three row callbacks do the same thing and only hand the page to onRowLoaded.
     */
    fun updateCategory(type: String, data: MovieData) = onRowLoaded(data)
    fun populateCategory(type: String, data: MovieData) = onRowLoaded(data)

    /** The first page of top ranking also starts the banner ad, unless ads are removed. */
    fun startLoadingAds(type: String, data: MovieData) {
        // The highlight is handled first, so it is filled even when ads are off.
        onRowLoaded(data)
        // A null value, meaning nothing has been emitted yet, does not stop the ads. Only an
        // explicit true does.
        if (viewModel.adsRemoved.value == true) return
        bannerAdManager?.loadAds()
        // The second banner call is made only when loginRequired is explicitly true.
        if (viewModel.loginRequired.value == true) bannerAdManager?.loadUnityBanner()
    }

    /** The highlight shows a movie of the first row that brings any. */
    private fun onRowLoaded(data: MovieData) {
        if (highlightItem != null) return
        // randomOrNull returns null for an empty list, and the ?. chain gives null for a null
        // list. Either way the method returns and leaves highlightItem null, so a later row can
        // still supply the highlight. A page of 20 movies yields one of them at random.
        val movie = data.data?.randomOrNull() ?: return
        bindHighlight(movie)
    }

    private fun bindHighlight(movie: ItemMovieData) {
        // highlightItem is set before the views are bound, so the play-list listener always acts
        // on the movie that is shown.
        highlightItem = movie
        (findCachedViewById(R.id.highlight_anime_name) as TextView).text = movie.movieName ?: ""
        (findCachedViewById(R.id.highlight_top_detail) as TextView).text = movie.categories.orEmpty().joinToString("・")
        (findCachedViewById(R.id.top_ranking_tag) as ImageView).hide()
        // When there is no thumbnail, Glide is not called and the banner keeps whatever image it
        // had.
        movie.thumbnail?.let {
            Glide.with(requireContext()).load(it).placeholder(R.drawable.placeholder_vertical)
                .into(findCachedViewById(R.id.highlight_banner) as ImageView)
        }
        (findCachedViewById(R.id.ic_button_watch_list) as ImageView).setImageResource(
            if (movie.isFavorite == true) R.drawable.ic_favorite_pink_36 else R.drawable.ic_add
        )
        (findCachedViewById(R.id.highlight_banner) as ImageView).setOnClickListener(MovieClickListener(this, movie, 0))
        (findCachedViewById(R.id.highlight_button_play) as RelativeLayout).setOnClickListener(ItemClickListener(0, movie, this))
        (findCachedViewById(R.id.highlight_button_add_watchlist) as LinearLayout).setOnClickListener(MultiClickListener2(1, movie, this))
        (findCachedViewById(R.id.highlight_button_detail) as LinearLayout).setOnClickListener(MovieClickListener(this, movie, 0))
        (findCachedViewById(R.id.highlight) as View).show()
    }

    /**
     * The tag comes from the same list, type and category as the new fragment, so opening the same
     * list again produces the same tag.
     */
    private fun openShowAll(title: String, list: Int, movieType: String, category: String) {
        mainActivity?.switchFragment(
            ShowAllFragment.createTag(list, movieType, category),
            ShowAllFragment.newInstance(title, list, movieType, category),
            true
        )
    }

    // The show-all openers the click listeners call; each opens the whole list of its row.

    fun applyCategoryFilter(title: String, list: Int, movieType: String, category: String) = openShowAll(title, list, movieType, category)

    /**
     * Each of these openers forwards its arguments to openShowAll unchanged.
     */
    fun showCategoryFilter(title: String, list: Int, movieType: String, category: String) = openShowAll(title, list, movieType, category)

    fun openMovieList(title: String, list: Int, movieType: String, category: String) = openShowAll(title, list, movieType, category)

    /**
     * This opener takes its arguments as title, category, movieType, list and reorders them into
     * openShowAll's title, list, movieType, category.
     */
    fun showCategoryChoice(title: String, category: String, movieType: String, list: Int) = openShowAll(title, list, movieType, category)
}
