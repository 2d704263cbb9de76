/*
 * Shows the home screen as a stack of horizontal movie rows. Each row is a MovieListAdapter whose
 * load-more callback asks the section view model for that row's next page, and the results come
 * back through LiveData observers registered in onViewCreated. onViewCreated builds every adapter,
 * wires the buttons and registers the observers before sending the first-page requests. Rows 8, 9
 * and 11 have no fixed list: they load only after applyCategories has stored a category in
 * favoriteRowCategories, and loadFavoriteRow does nothing until then. Both ad managers report
 * through showAd, and the front/back flags keep each container to one ad until onDestroyView
 * clears them.
 */
package com.prirafen.mainapp.main.home

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.MovieCategory
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.PlayList
import com.prirafen.base.api.model.UserFavoriteCategory
import com.prirafen.base.datahandling.TokenServerResultObserver
import com.prirafen.base.ui.BaseFragment
import com.prirafen.base.ui.BottomNavigation
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.showMovieHistoryAction
import com.prirafen.mainapp.main.bottomsheet.playlist.PlayListBottomSheetFragment
import com.prirafen.mainapp.main.showall.ShowAllFragment
import unnamed.AdBannerManager
import unnamed.CallbackAdapter
import unnamed.CategoryDialogListener
import unnamed.ClickDispatcher
import unnamed.DelegatingRunnable
import unnamed.DispatchClickListener
import unnamed.HomeCategoryClickListener
import unnamed.HomeCategoryObserver
import unnamed.HomeClickListener
import unnamed.HomeClickListener2
import unnamed.HomeDataObserver
import unnamed.HomeObserver
import unnamed.HomeObserver2
import unnamed.HomeObserver3
import unnamed.HomeSectionObserver
import unnamed.MovieListAdapter
import unnamed.MovieViewModel2
import unnamed.MovieViewModel3
import unnamed.MultiCallback
import unnamed.ScopeHelpers
import unnamed.ViewClickDispatcher
import unnamed.ViewClickDispatcher2

/**
 * The home screen: a highlight banner and rows 2 to 11. Each row is one list endpoint; its
 * observer (Home*Observer) fills it from the view model and its show-all button opens the whole
 * list in ShowAllFragment.
 *
 * Rows, with the MovieViewModel3.fetchMovies number of their request: 2 recent added episodes (4),
 * 3 watch history, 4 top ranking (1), 5 popular (3), 6 recommended (6), 7 not watched yet (5),
 * 8, 9 and 11 the user's favourite categories (popular, filtered by category), 10 weekly ranking
 * (2). The highlight is a movie of the first top-ranking page.
 */
class HomeFragment : BaseFragment() {

    companion object {
        // Read by the observers; it carries no state.
        const val FLAGS = 0

        /**
         * Items per request for every row, history included: loadRow and each loadCategory3 call
         * pass it.
         */
        private const val PAGE_SIZE = 20

        // The row requests, numbered as in MovieViewModel3.fetchMovies.
        private const val ROW_TOP_RANKING = 1
        private const val ROW_WEEKLY = 2
        private const val ROW_POPULAR = 3
        private const val ROW_RECENT_EPISODE = 4
        private const val ROW_NOT_WATCHED = 5
        private const val ROW_RECOMMEND = 6
    }

    /**
     * Set in onViewCreated and null before that, so every call made through it before the view
     * exists does nothing.
     */
    var mainActivity: MainActivity? = null

    /** The activity's view model: user, categories, favourites, ads. */
    val homeViewModel: MovieViewModel2 by lazy(LazyThreadSafetyMode.NONE, HomeFragmentViewModelProvider(this))

    /** This screen's own view model, from its scope: one LiveData per row. */
    val sectionViewModel: MovieViewModel3 by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE takes no lock, so the first access must come from a single
        // thread; here all accesses are from lifecycle callbacks, listeners and LiveData observers
        // on the main thread.
        HomeViewModelProvider(ScopeHelpers.getOrCreateScope(this), this).invoke()
    }

    /** Re-applies the favourite categories once the screen is visible again. */
    val handler = Handler(Looper.getMainLooper())
    /**
     * onDestroyView removes it from handler, but favourite-category changes call run() directly
     * rather than posting it.
     */
    val runnable: Runnable = DelegatingRunnable(this, 17)

    /** The banner flag of both ad managers: banners, or a native ad when the server says so. */
    inner class Binding {
        // Read from homeViewModel on every access, never cached, so it always reflects the current
        // server setting.
        val adContainer: Boolean
            get() = homeViewModel.showNormalBanner
    }

    val binding = Binding()

    /**
     * Both managers are destroyed and set to null in onDestroyView, so a recreated view starts
     * without any.
     */
    var primaryAdManager: AdBannerManager? = null
    var secondaryAdManager: AdBannerManager? = null

    /** Whether the first / second ad container already shows an ad. */
    var front = false
    var back = false

    /**
     * Both ad kinds go to the first container with first = true. The first ad to arrive is shown,
     * and showAd drops the later ones while front is set.
     */
    val primaryAdListener = object : AdBannerManager.AdListener {
        override fun onNativeAdReady(view: View) = showAd(R.id.banner_ad_container, view, true)
        override fun onBannerAdReady(view: ViewGroup) = showAd(R.id.banner_ad_container, view, true)
    }

    /**
     * Same as primaryAdListener, but for the second container and the back flag.
     */
    val secondaryAdListener = object : AdBannerManager.AdListener {
        override fun onNativeAdReady(view: View) = showAd(R.id.banner_ad_container2, view, false)
        override fun onBannerAdReady(view: ViewGroup) = showAd(R.id.banner_ad_container2, view, false)
    }

    /**
     * Example: with first = false and back already true, the call returns at once and the shown ad
     * stays. Otherwise the container is refilled and its flag is set, so each container takes at
     * most one ad per view.
     */
    private fun showAd(containerId: Int, adView: View, first: Boolean) {
        if (first && front || !first && back) return
        // When the container can't be found (no view yet), the flag stays false, so a later ad can
        // still be placed.
        val container = findCachedViewById(containerId) as RelativeLayout? ?: return
        (adView.parent as ViewGroup?)?.removeView(adView)
        container.removeAllViews()
        container.addView(adView)
        if (first) front = true else back = true
    }

    // Row adapters; every row is a horizontal list.
    var category2Adapter: MovieListAdapter? = null
    /**
     * Row 3, watch history. Its listener is replaced in onViewCreated, so taps open the history
     * action sheet.
     */
    var historyAdapter: MovieListAdapter? = null
    var category4Adapter: MovieListAdapter? = null
    var category5Adapter: MovieListAdapter? = null
    var category6Adapter: MovieListAdapter? = null
    var movieAdapter: MovieListAdapter? = null
    var category8Adapter: MovieListAdapter? = null
    var category9Adapter: MovieListAdapter? = null
    var category10Adapter: MovieListAdapter? = null
    var category11Adapter: MovieListAdapter? = null

    // The adapters whose loading flag the error observers clear.
    val newMovieAdapter: MovieListAdapter?
        get() = category2Adapter
    /**
     * Like newMovieAdapter, this is a getter, not a copy: it reads category5Adapter on every
     * access and is null until onViewCreated builds the rows.
     */
    val categoryAdapter: MovieListAdapter?
        get() = category5Adapter

    /** Set to wipe the history row when its next page arrives (after a history was removed). */
    var shouldResetAdapter = false

    // Titles shown while the server sends no label.
    var category2Title = ""
    var category4DefaultLabel = ""
    var category5Title = ""
    var category6DefaultTitle = ""
    var defaultCategoryLabel = ""
    /**
     * Rows 8, 9 and 11 get their label from the favourite category title in applyCategories, not
     * from a string resource.
     */
    var category8DefaultLabel = ""
    var category9Title = ""
    var category10DefaultTitle = ""
    var category11DefaultLabel = ""

    // End flags handed to the adapters before each page: false lets a row ask for more pages.
    var category2EndReached = false
    var category4EndReached = false
    var category5EndReached = false
    // The recommendations come in one page.
    var category6EndReached = true
    var isEndReached = false
    var category8EndReached = false
    var category9EndReached = false
    var category10EndReached = false
    var category11EndReached = false

    // True hides a row's show-all button.
    var category2ShowAllHidden = false
    var category4ShowAll = false
    var category5ShowAllHidden = false
    /**
     * Starts true. onViewCreated never sets a click listener on row 6's show-all button.
     */
    var category6HideShowAll = true
    var showAllVisible = false
    var category8ShowAll = false
    var category9ShowAllHidden = false
    var category10HideShowAll = false
    var category11HasMore = false

    // What each show-all button opens: the list (ShowAllFragment numbering), movie type and
    // category of its row.
    var category4Data = ShowAllFragment.LIST_TOP_RANKING
    var category4Sort = MovieData.Companion.MovieType.ALL.type
    var chips = MovieData.Companion.MovieType.ALL.type
    var yearSelectedTags = ShowAllFragment.LIST_POPULAR
    /**
     * applyCategories replaces this with row 8's favourite title, as it does category9Filter and
     * category11Id for rows 9 and 11. Until then each holds the ALL type.
     */
    var categoryId8 = MovieData.Companion.MovieType.ALL.type
    var categoryId8Type8Limit = MovieData.Companion.MovieType.ALL.type
    var categoryId8Type16Limit = ShowAllFragment.LIST_POPULAR
    var category9Type = MovieData.Companion.MovieType.ALL.type
    var category9Filter = MovieData.Companion.MovieType.ALL.type
    var category9Sort = ShowAllFragment.LIST_POPULAR
    var categoryType = MovieData.Companion.MovieType.ALL.type
    var categoryOrder = MovieData.Companion.MovieType.ALL.type
    var categoryRange = ShowAllFragment.LIST_WEEKLY
    var category11Id = MovieData.Companion.MovieType.ALL.type
    var category11SortType = ShowAllFragment.LIST_POPULAR

    /** The categories of rows 8, 9 and 11, or null while the row has none. */
    private val favoriteRowCategories = arrayOfNulls<String>(3)

    // Highlight banner: set by its observer before any of its buttons is bound.
    lateinit var highlightItem: ItemMovieData
    // 1 top ranking, 2 weekly ranking: the list the highlight comes from.
    var rankingType = 1

    /**
     * Valid only while the view exists: the !! throws NullPointerException when the banner can't
     * be found.
     */
    val bannerView: View
        get() = findCachedViewById(R.id.highlight_banner)!!

    /** Shows another movie of the same page every minute. */
    val rotateRunnable = Runnable {
        // Replays the highlight observer on the page already held. Nothing happens while
        // category1Data has no value. onDestroyView removes it from the banner's queue.
        sectionViewModel.category1Data.value?.let { HomeSectionObserver(this, 2).onChanged(it) }
    }

    /**
     * Built on the first non-null play-list value and reused after that; later values only replace
     * its lists.
     */
    var playListSheet: PlayListBottomSheetFragment? = null

    val playListListener = object : PlayListBottomSheetFragment.PlayListSheetListener {
        override fun onPlayListSelected(playList: PlayList) {
            playListSheet?.dismiss()
            // Skipped while no highlight has been bound, because reading an uninitialised lateinit
            // property throws. The sheet is dismissed before the favourite change either way.
            if (::highlightItem.isInitialized) highlightItem.let {
                homeViewModel.toggleFavorite(it, playList.id)
                (findCachedViewById(R.id.ic_button_watch_list) as ImageView?)?.setImageResource(R.drawable.ic_favorite_pink_36)
            }
        }

        override fun onDeleteRequested(playList: PlayList) {
            homeViewModel.deleteUserPlayList(playList)
        }

        override fun onNewPlayListCreated(playListName: String) {
            homeViewModel.createPlayList(playListName)
        }
    }


    /**
     * registerForActivityResult must run before the fragment reaches CREATED, which is why this is
     * a property initialiser. The granted-per-permission map goes to CallbackAdapter.
     */
    @Suppress("UNCHECKED_CAST")
    val notificationPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        CallbackAdapter(this, 0) as ActivityResultCallback<Map<String, Boolean>>
    )

    /**
     * The cast is unchecked, so a wrong T fails only where the result is used, as a
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T = findCachedViewById(id) as T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException when the fragment is hosted by any other activity.
        mainActivity = activity as MainActivity
        mainActivity?.setBottomNavVisible(false)
        // The category dialog of the home and filter screens opens the chosen category's list.
        mainActivity?.let { it.categoryListener = CategoryDialogListener(it) }

        // Only rows 2, 4, 5, 6, 7 and 10 get fixed default titles; rows 8, 9 and 11 wait for
        // applyCategories.
        category2Title = getString(R.string.home_recent_episodes_default)
        category4DefaultLabel = getString(R.string.top_ranking_all_default)
        category5Title = getString(R.string.home_popular_default)
        category6DefaultTitle = getString(R.string.home_recommend_default)
        defaultCategoryLabel = getString(R.string.home_not_watched_default)
        category10DefaultTitle = getString(R.string.weekly_ranking_all_default)

        // Each lambda re-requests its row's list for the page the adapter asks for. Row 3 goes
        // through loadCategory3, and rows 8, 9 and 11 through loadFavoriteRow, so they stay empty
        // until they have a category. Only row 4 is built with isTop10 = true.
        category2Adapter = rowAdapter(R.id.category_2_list, false) { loadRow(ROW_RECENT_EPISODE, it, sectionViewModel.Category2Observer()) }
        historyAdapter = rowAdapter(R.id.category_3_list, false) { sectionViewModel.loadCategory3(it, PAGE_SIZE) }
        category4Adapter = rowAdapter(R.id.category_4_list, true) { loadRow(ROW_TOP_RANKING, it, sectionViewModel.Category4Observer()) }
        category5Adapter = rowAdapter(R.id.category_5_list, false) { loadRow(ROW_POPULAR, it, sectionViewModel.Category5Observer()) }
        category6Adapter = rowAdapter(R.id.category_6_list, false) { loadRow(ROW_RECOMMEND, it, sectionViewModel.Category6Observer()) }
        movieAdapter = rowAdapter(R.id.category_7_list, false) { loadRow(ROW_NOT_WATCHED, it, sectionViewModel.Category7Observer()) }
        category8Adapter = rowAdapter(R.id.category_8_list, false) { loadFavoriteRow(0, it) }
        category9Adapter = rowAdapter(R.id.category_9_list, false) { loadFavoriteRow(1, it) }
        category10Adapter = rowAdapter(R.id.category_10_list, false) { loadRow(ROW_WEEKLY, it, sectionViewModel.Category10Observer()) }
        category11Adapter = rowAdapter(R.id.category_11_list, false) { loadFavoriteRow(2, it) }

        // History items open their action sheet instead of the preview.
        historyAdapter?.listener = object : MovieListAdapter.MovieAdapterListener {
            override fun onMovieClick(item: ItemMovieData) {
                mainActivity?.showMovieHistoryAction(item)
            }
            override fun onLoadMore(page: Int) {
                sectionViewModel.loadCategory3(page, PAGE_SIZE)
            }
        }

        // Header: search and profile.
        (findCachedViewById(R.id.btn_search) as ImageView).setOnClickListener(ClickDispatcher(this, 5))
        (findCachedViewById(R.id.user_avatar) as View).setOnClickListener { mainActivity?.navigateProfile() }
        // Filter bar: the Sub and Dub screens, all movies, all series, the category dialog.
        (findCachedViewById(R.id.home_filter_sub) as TextView).setOnClickListener { mainActivity?.navigateToSub() }
        (findCachedViewById(R.id.home_filter_dub) as TextView).setOnClickListener { mainActivity?.navigateDub() }
        (findCachedViewById(R.id.home_filter_movie) as TextView).setOnClickListener(HomeClickListener(this, 1))
        (findCachedViewById(R.id.home_filter_series) as TextView).setOnClickListener(HomeCategoryClickListener(this, 1))
        (findCachedViewById(R.id.home_filter_category) as TextView).setOnClickListener(HomeClickListener2(this, 1))
        (findCachedViewById(R.id.home_scroll) as NestedScrollView).setOnScrollChangeListener(MultiCallback(this, 0))

        // Show-all buttons.
        (findCachedViewById(R.id.category_2_btn_show_all) as ImageView).setOnClickListener {
            // The title is read from the row's TextView at tap time, so whatever label the
            // observer last set is carried into ShowAllFragment.
            openShowAll(rowTitle(R.id.category_2_title), ShowAllFragment.LIST_RECENT_EPISODE, MovieData.Companion.MovieType.ALL.type, MovieData.Companion.MovieType.ALL.type)
        }
        (findCachedViewById(R.id.category_3_btn_show_all) as ImageView).setOnClickListener {
            openShowAll(rowTitle(R.id.category_3_title), ShowAllFragment.LIST_HISTORIES, MovieData.Companion.MovieType.ALL.type, MovieData.Companion.MovieType.ALL.type)
        }
        (findCachedViewById(R.id.category_4_btn_show_all) as ImageView).setOnClickListener(ViewClickDispatcher2(this, 8))
        (findCachedViewById(R.id.category_5_btn_show_all) as ImageView).setOnClickListener(ViewClickDispatcher(this, 11))
        (findCachedViewById(R.id.category_7_btn_show_all) as ImageView).setOnClickListener {
            openShowAll(rowTitle(R.id.category_7_title), ShowAllFragment.LIST_NOT_WATCHED, MovieData.Companion.MovieType.ALL.type, MovieData.Companion.MovieType.ALL.type)
        }
        (findCachedViewById(R.id.category_8_btn_show_all) as ImageView).setOnClickListener(HomeCategoryClickListener(this, 0))
        (findCachedViewById(R.id.category_9_btn_show_all) as ImageView).setOnClickListener(HomeClickListener(this, 0))
        (findCachedViewById(R.id.category_10_btn_show_all) as ImageView).setOnClickListener(HomeClickListener2(this, 0))
        (findCachedViewById(R.id.category_11_btn_show_all) as ImageView).setOnClickListener(DispatchClickListener(this, 10))

        // Rows.
        val owner = viewLifecycleOwner
        // category1Data feeds the highlight banner with the same observer kind and argument that
        // rotateRunnable replays.
        sectionViewModel.category1Data.observe(owner, HomeSectionObserver(this, 2))
        sectionViewModel.category2Data.observe(owner, HomeCategoryObserver(this, 2))
        sectionViewModel.category2Error.observe(owner, HomeObserver(this, 0))
        sectionViewModel.historiesData.observe(owner, HomeDataObserver(this, 0))
        // Each error lambda only clears its adapter's loading flag; no retry is sent from here.
        sectionViewModel.historiesError.observe(owner) { historyAdapter?.isLoading = false }
        sectionViewModel.category4Data.observe(owner, HomeSectionObserver(this, 0))
        sectionViewModel.category4Error.observe(owner) { category4Adapter?.isLoading = false }
        sectionViewModel.category5Data.observe(owner, HomeCategoryObserver(this, 0))
        sectionViewModel.category5Error.observe(owner, HomeObserver(this, 1))
        sectionViewModel.category6Data.observe(owner, HomeObserver2(this, 0))
        sectionViewModel.category7Data.observe(owner, HomeObserver3(this, 0))
        sectionViewModel.category7Error.observe(owner) { movieAdapter?.isLoading = false }
        sectionViewModel.category8Data.observe(owner, HomeSectionObserver(this, 1))
        sectionViewModel.category8Error.observe(owner) { category8Adapter?.isLoading = false }
        sectionViewModel.category9Data.observe(owner, HomeCategoryObserver(this, 1))
        sectionViewModel.category9Error.observe(owner) { category9Adapter?.isLoading = false }
        sectionViewModel.category10Data.observe(owner, HomeObserver2(this, 1))
        sectionViewModel.category10Error.observe(owner) { category10Adapter?.isLoading = false }
        sectionViewModel.listData.observe(owner, HomeDataObserver(this, 1))

        // Activity-wide state.
        homeViewModel.userInfo.observe(owner, HomeObserver3(this, 1))
        // The ad data makes the banner managers that the remove-ads state then loads or hides.
        homeViewModel.adData.observe(owner, HomeObserver(this, 2))
        homeViewModel.adsRemoved.observe(owner, HomeObserver3(this, 2))
        homeViewModel.loginRequired.observe(owner, HomeObserver2(this, 2))
        // The category response is mapped to its data before observing, so the observer gets null
        // when the response or its data is null.
        homeViewModel.categoryData.map { it?.data }.observe(owner, HomeDataObserver(this, 2))
        // Runs on every change, at once and on the main thread, rather than through handler.
        homeViewModel.favoriteCategories.observe(owner) { runnable.run() }
        homeViewModel.historyDeleted.observe(owner) {
            // Null and false values are ignored. Only a true value reloads history page 1, with
            // shouldResetAdapter raised first.
            if (it == true) {
                shouldResetAdapter = true
                sectionViewModel.loadCategory3(1, PAGE_SIZE)
            }
        }
        homeViewModel.playLists.observe(owner) { playLists ->
            if (playLists != null) {
                if (playListSheet == null) {
                    playListSheet = PlayListBottomSheetFragment(getString(R.string.play_list_bottom_sheet_header_title_select)).also {
                        it.listener = playListListener
                    }
                }
                playListSheet?.setPlayLists(playLists)
            }
        }

        // First pages.
        sectionViewModel.loadAllMovies()
        // First pages of the fixed rows only; rows 8, 9 and 11 load from applyCategories.
        loadRow(ROW_RECENT_EPISODE, 1, sectionViewModel.Category2Observer())
        sectionViewModel.loadCategory3(1, PAGE_SIZE)
        loadRow(ROW_TOP_RANKING, 1, sectionViewModel.Category4Observer())
        loadRow(ROW_POPULAR, 1, sectionViewModel.Category5Observer())
        loadRow(ROW_RECOMMEND, 1, sectionViewModel.Category6Observer())
        loadRow(ROW_NOT_WATCHED, 1, sectionViewModel.Category7Observer())
        loadRow(ROW_WEEKLY, 1, sectionViewModel.Category10Observer())

        // Runs each time the view is created; it asks only when the permission is still missing.
        requestNotificationPermission()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Back from a tab screen shows home again: like the other tab screens, it retakes the
        // current tag and its tab.
        if (!hidden) {
            mainActivity?.currentFragmentTag = HomeFragment::class.java.name
            mainActivity?.setBottomNavVisible(false)
            mainActivity?.selectTab(BottomNavigation.TabPosition.HOME_TAB)
        }
    }

    /**
     * Pending runnables are removed, both ad managers released and front/back cleared, so a
     * recreated view's containers accept ads again. super is called last.
     */
    override fun onDestroyView() {
        handler.removeCallbacks(runnable)
        // A safe call, because the banner may already be out of the view cache.
        findCachedViewById(R.id.highlight_banner)?.removeCallbacks(rotateRunnable)
        primaryAdManager?.destroy()
        secondaryAdManager?.destroy()
        primaryAdManager = null
        secondaryAdManager = null
        front = false
        back = false
        super.onDestroyView()
    }

    /**
     * Must run after the view exists: it looks up the RecyclerView (the non-null cast throws if
     * it's missing) and needs requireContext(). Item taps open the movie detail, and load-more
     * forwards the page the adapter asks for to loadMore.
     */
    private fun rowAdapter(listId: Int, isTop10: Boolean, loadMore: (Int) -> Unit): MovieListAdapter {
        val recyclerView = findCachedViewById(listId) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        val adapter = MovieListAdapter(requireContext(), isTop10, recyclerView)
        adapter.setMovieAdapterListener(object : MovieListAdapter.MovieAdapterListener {
            override fun onMovieClick(item: ItemMovieData) {
                mainActivity?.showMovieDetail(item)
            }

            override fun onLoadMore(page: Int) = loadMore(page)
        })
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * The movie type is always ALL; only the category varies. Example: loadRow(ROW_POPULAR, 2, cb,
     * "Drama") asks fetchMovies for list 3, page 2, 20 items, filtered by "Drama", and the result
     * goes to cb.
     */
    private fun loadRow(row: Int, page: Int, callback: TokenServerResultObserver<MovieData>, category: String = MovieData.Companion.MovieType.ALL.type) {
        sectionViewModel.fetchMovies(row, MovieData.Companion.MovieType.ALL.type, category, page, PAGE_SIZE, callback)
    }

    /** Rows 8, 9 and 11 (index 0, 1, 2): the popular list of one favourite category. */
    private fun loadFavoriteRow(index: Int, page: Int) {
        // With no stored category this returns without a request, so a load-more before
        // applyCategories does nothing.
        val category = favoriteRowCategories[index] ?: return
        // Index 2, and any other index, uses MovieDataObserver.
        val callback = when (index) {
            0 -> sectionViewModel.Category8Observer()
            1 -> sectionViewModel.Category9Observer()
            else -> sectionViewModel.MovieDataObserver()
        }
        loadRow(ROW_POPULAR, page, callback, category)
    }

    /**
     * Returns the label on screen now, whichever code last set it.
     */
    private fun rowTitle(titleId: Int): String = (findCachedViewById(titleId) as TextView).text.toString()


    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, or when it is
        // already granted, nothing is asked.
        val permission = Manifest.permission.POST_NOTIFICATIONS
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermissionLauncher.launch(arrayOf(permission))
        }
    }

    /**
     * Gives rows 8, 9 and 11 the first three favourite categories and loads their first pages; a
     * row without a category stays hidden.
     */
    fun applyCategories(categories: List<UserFavoriteCategory>) {
        // Returns once the view is gone, because the loop touches row views and adapters.
        if (view == null) return
        // Null and blank titles are dropped before indexing. Example: [null, "Drama", " ",
        // "Comedy"] gives row 8 Drama, row 9 Comedy and row 11 nothing.
        val titles = categories.mapNotNull { it.title?.takeIf { title -> title.isNotBlank() } }
        val rows = listOf(
            Triple(category8Adapter, R.id.category_8, 0),
            Triple(category9Adapter, R.id.category_9, 1),
            Triple(category11Adapter, R.id.category_11, 2)
        )
        for ((adapter, rowId, index) in rows) {
            val title = titles.getOrNull(index)
            // An unchanged non-null title keeps the row and its loaded pages. A new title, or one
            // that became null, clears the row and hides it.
            if (title == favoriteRowCategories[index] && title != null) continue
            favoriteRowCategories[index] = title
            adapter?.clear()
            adapter?.isLoading = false
            // Hidden here; nothing in this method shows the row again.
            findCachedViewById(rowId)?.visibility = View.GONE
            if (title == null) continue
            when (index) {
                0 -> { categoryId8 = title; category8DefaultLabel = title }
                1 -> { category9Filter = title; category9Title = title }
                else -> { category11Id = title; category11DefaultLabel = title }
            }
            // Page 1 goes through loadFavoriteRow, which now finds the category stored above.
            loadFavoriteRow(index, 1)
        }
    }

    /** The categories of the category list; kept for the category dialog. */
    var featuredCategories: List<MovieCategory> = ArrayList()

    /**
     * Keeps the given list object itself, not a copy.
     */
    fun bindFeatured(categories: List<MovieCategory>) {
        featuredCategories = categories
    }

    /** Keeps the category dialog's list current once it has been built. */
    fun bindCategories(featured: List<MovieCategory>, categories: List<MovieCategory>) {
        // An empty categories list falls back to featured. Nothing happens until mainActivity is
        // set and holds a category adapter.
        mainActivity?.categoryAdapter?.submitCategories(if (categories.isEmpty()) featured else categories)
    }

    /**
     * createTag gets the same list, type and category as newInstance. Does nothing while
     * mainActivity is null.
     */
    fun openShowAll(title: String, list: Int, movieType: String, category: String) {
        mainActivity?.switchFragment(
            ShowAllFragment.createTag(list, movieType, category),
            ShowAllFragment.newInstance(title, list, movieType, category),
            true
        )
    }

    // The show-all openers the click listeners call; each opens the whole list of its row.

    /** The movies (or series) of every category, from the filter bar. */
    fun openMovieList(movieType: String, category: String) =
        openShowAll(getString(R.string.home_all_movies_title), ShowAllFragment.LIST_POPULAR, movieType, category)

    /**
     * The same popular list as openMovieList but with the series title; the movieType argument
     * decides what the list shows.
     */
    fun onSeeAllClick(movieType: String, category: String) =
        openShowAll(getString(R.string.home_all_series_title), ShowAllFragment.LIST_POPULAR, movieType, category)
}
