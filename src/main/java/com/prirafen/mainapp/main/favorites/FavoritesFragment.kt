/*
 * Shows the favorite movies of one user playlist as a paged grid, with a bottom sheet for picking
 * or editing playlists, a bottom sheet for acting on one movie, and an ad banner. Each non-empty
 * playlist list from the shared view model selects its first playlist and calls loadFavorites,
 * which asks the favorites view model for page 1. Each response is appended to the adapter, and
 * the adapter's onLoadMore requests later pages for the same selected playlist. Found views are
 * cached until the view is destroyed. The ad manager is paused and resumed as the fragment is
 * hidden, shown, paused or resumed.
 */
package com.prirafen.mainapp.main.favorites

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.PlayList
import com.prirafen.base.ui.BaseFragment
import com.prirafen.base.ui.BottomNavigation
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.MovieDetailBottomSheet
import com.prirafen.mainapp.main.bottomsheet.playlist.PlayListBottomSheetFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AdBannerManager
import unnamed.MiscUtils
import unnamed.getWindowSize
import unnamed.MovieAdapter
import unnamed.MovieFavoriteViewModel
import unnamed.MovieViewModel
import unnamed.MovieViewModel2
import unnamed.CallbackObserver
import unnamed.FragmentChangeObserver
import unnamed.LiveDataObserver
import unnamed.SwitchObserver
import com.prirafen.mainapp.main.setCastButton
import com.prirafen.mainapp.main.setDataUserInfo
import com.prirafen.mainapp.main.showInlineAds

/**
 * Expects MainActivity as its host, because every navigation and toolbar call goes through
 * mainActivity.
 */
class FavoritesFragment : BaseFragment() {

    // Activity reference for navigation
    private var mainActivity: MainActivity? = null

    // ViewModel dùng chung
    val favoritesViewModel: MovieViewModel2 by sharedViewModel()

    // PlayList ViewModel injected via Koin
    private val playListViewModel: MovieFavoriteViewModel by viewModel()

    // Adapter cho RecyclerView
    var favoritesAdapter: MovieAdapter? = null

    /**
     * Set to true each time the fragment is shown again and not detached.
     */
    var shouldReload: Boolean = false

    // Tổng số phim yêu thích
    var totalCount: Int = 0

    // Column count và page size config
    private var columnCount: Int = 3
    /**
     * If either resource lookup in onViewCreated fails, the defaults of 3 columns and 20 items
     * stay; a missing column_number also skips the page_size read.
     */
    private var pageSize: Int = 20

    // PlayList đang được chọn
    var selectedPlayList: PlayList? = null

    // Bottom sheet fragments
    var playListSheet: PlayListBottomSheetFragment? = null
    /**
     * Both sheets are created lazily on first use and then reused, so their listeners and the
     * review flag are bound once.
     */
    var movieDetailSheet: MovieDetailBottomSheet? = null

    // Ad banner
    var bannerAdShown: Boolean = false
    var adBannerManager: AdBannerManager? = null

    // Cache các view đã tìm theo id
    private val viewCache = LinkedHashMap<Int, View>()

    // Listener cho events từ movie adapter
    private val movieEventListener = object : MovieAdapter.OnMovieEventListener {
        override fun onMovieClick(movie: ItemMovieData) {
            // The review flag is read only when the sheet is built; a null value counts as true,
            // the same default the review observer uses.
            if (movieDetailSheet == null) {
                val inReview = favoritesViewModel.inReview.value ?: true
                movieDetailSheet = MovieDetailBottomSheet(inReview, movieDetailListener)
            }
            // The isShown flag stops a second tap from showing the sheet again while it is open.
            if (movieDetailSheet?.isShown != true) {
                movieDetailSheet?.isShown = true
                movieDetailSheet?.movieData = movie
                try {
                    // The tag joins the sheet's tag, the movie id (0 when null) and "Favorite";
                    // with a null tag and id 42 it is "42Favorite".
                    movieDetailSheet?.show(
                        childFragmentManager,
                        movieDetailSheet?.tag.orEmpty() + (movie.id ?: 0) + "Favorite"
                    )
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    // Resets the flag after a failed show so the next tap can try again.
                    movieDetailSheet?.isShown = false
                }
            }
        }

        override fun onLoadMore(nextPage: Int) {
            // Uses the currently selected playlist, so pages after the first always come from the
            // list that page 1 came from.
            playListViewModel.fetchFavorites(
                productId = selectedPlayList?.id,
                page = nextPage,
                pageSize = pageSize
            )
        }
    }

    // Listener cho playlist bottom sheet actions
    val playListListener = object : PlayListBottomSheetFragment.PlayListSheetListener {
        override fun onPlayListSelected(playList: PlayList) {
            (findCachedViewById(R.id.play_list_name) as TextView)
                .text = playList.playListName ?: ""
            (findCachedViewById(R.id.total_anime) as TextView)
                .text = ""

            // Must be set before loadFavorites, which reads selectedPlayList for its request.
            selectedPlayList = playList

            // Clear old data and load new playlist
            favoritesAdapter?.apply {
                // Empties the grid and resets the adapter's paging fields before page 1 of the new
                // playlist is requested.
                data.clear()
                noMoreItems = 0
                isLoading = false
                notifyDataSetChanged()
            }

            loadFavorites()
        }

        override fun onNewPlayListCreated(name: String) {
            favoritesViewModel.createPlayList(name)
        }

        override fun onDeleteRequested(playList: PlayList) {
            favoritesViewModel.deleteUserPlayList(playList)
        }
    }

    // Listener cho movie detail bottom sheet actions
    private val movieDetailListener = object : MovieDetailBottomSheet.MovieDetailListener {
        override fun onShowDetail(movie: ItemMovieData) {
            // The three open calls differ only in their two flags: false/false here, true/false in
            // onPlay and false/true for a download of a non-movie.
            movie.id?.let { mainActivity?.openDetail(it.toInt(), false, false) }
        }

        override fun onAddToWatchlist(movie: ItemMovieData) {
            // Only a movie already marked favorite is handled. It is removed locally by equality
            // before the toggle request, so the grid changes at once.
            if (movie.isFavorite == true) {
                favoritesAdapter?.data?.remove(movie)
                favoritesAdapter?.notifyDataSetChanged()
                favoritesViewModel.toggleFavorite(movie, null)
                movieDetailSheet?.setWatchlistIcon(R.drawable.ic_add)
                movieDetailSheet?.dismiss()
                // For example, a total of 12 becomes 11 and the label is rewritten. The count
                // drops even if remove found no equal item.
                totalCount--
                (findCachedViewById(R.id.total_anime) as TextView)
                    .text = getString(R.string.total_anime_label, totalCount)
            }
        }

        override fun onDownload(movie: ItemMovieData) {
            // A movie with a download URL opens that URL; any other item opens its detail screen
            // with the download flag set.
            if (movie.isMovie == true) {
                movie.downloadUrl?.let { mainActivity?.openUrl(it) }
            } else {
                movie.id?.let {
                    mainActivity?.openDetail(it.toInt(), false, true)
                }
            }
        }

        override fun onPlay(movie: ItemMovieData) {
            movie.id?.let { mainActivity?.openDetail(it.toInt(), true, false) }
        }
    }

    /**
     * Checks the cache first, then searches the fragment's root view. Null is returned without
     * caching when there is no view yet or the id is missing. Found views stay cached until
     * clearItems.
     */
    override fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching; the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.fragment_favorites, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast fails if the host activity is not MainActivity.
        mainActivity = (activity as MainActivity)

        // Đọc config từ resources
        try {
            // Read before the layout manager is built below, so the configured column count is the
            // one used.
            columnCount = resources.getInteger(R.integer.column_number)
            pageSize = resources.getInteger(R.integer.page_size)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

        mainActivity?.setBottomNavVisible(false)

        // Avatar click
        (findCachedViewById(R.id.user_avatar) as ConstraintLayout)
            .setOnClickListener { mainActivity?.navigateProfile() }

        // Search button
        (findCachedViewById(R.id.button_search) as ImageView)
            .setOnClickListener { mainActivity?.onSearchClicked() }

        // Setup RecyclerView với GridLayoutManager
        (findCachedViewById(R.id.rcv_favorites) as RecyclerView).apply {
            layoutManager = GridLayoutManager(this@FavoritesFragment.context, columnCount)
        }
        // The adapter receives the RecyclerView itself along with the listener that opens the
        // detail sheet and loads more pages.
        favoritesAdapter = MovieAdapter(requireContext(), findCachedViewById(R.id.rcv_favorites) as RecyclerView).apply {
            setMovieEventListener(movieEventListener)
        }
        (findCachedViewById(R.id.rcv_favorites) as RecyclerView).setHasFixedSize(true)
        (findCachedViewById(R.id.rcv_favorites) as RecyclerView).adapter = favoritesAdapter

        // Playlist selection card click → mở playlist bottom sheet
        (findCachedViewById(R.id.rl_play_list_selected) as RelativeLayout)
            .setOnClickListener {
                if (playListSheet == null) {
                    // The sheet is built once with the select header and this fragment's playlist
                    // listener.
                    playListSheet = PlayListBottomSheetFragment(getString(R.string.play_list_bottom_sheet_header_title_select)).apply { listener = playListListener }
                }
                val currentList = favoritesViewModel.playLists.value ?: mutableListOf()
                // The sheet gets the latest playlists and the current selection on every open,
                // even when it is already showing.
                playListSheet?.setPlayList(currentList, selectedPlayList)
                // isDialogShowing keeps the sheet from being shown twice; unlike the movie sheet,
                // it is shown on parentFragmentManager.
                if (playListSheet == null || playListSheet?.isDialogShowing != true) {
                    playListSheet?.isDialogShowing = true
                    try {
                        playListSheet?.show(
                            parentFragmentManager,
                            playListSheet?.tag.orEmpty() + "Favorite"
                        )
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            }

        // ===== Observers =====

        // 1. User in review status → update UI
        favoritesViewModel.inReview.observe(viewLifecycleOwner) {
            // A null review state is treated as true.
            favoritesAdapter?.setInReview(it ?: true)
        }

        // 2. User info loaded → show avatar
        favoritesViewModel.userInfo.observe(viewLifecycleOwner) {
            if (it != null) {
                mainActivity?.setDataUserInfo(it)
            }
        }

        // 3. Danh sách play lists
        favoritesViewModel.playLists.observe(viewLifecycleOwner) { playLists ->
            if (!playLists.isNullOrEmpty()) {
                // Every non-empty emission resets the selection to the first playlist and reloads
                // page 1. A null or empty list changes nothing.
                selectedPlayList = playLists[0]
                (findCachedViewById(R.id.play_list_name) as TextView).text =
                    selectedPlayList?.playListName ?: ""

                loadFavorites()
            }
        }

        // The playlist sheet and the preview sheet follow the lists and review mode.
        favoritesViewModel.playLists.observe(viewLifecycleOwner, FragmentChangeObserver(this, 3))
        favoritesViewModel.inReview.observe(viewLifecycleOwner, SwitchObserver(this, 1))

        // 4. Playlist bị xóa
        favoritesViewModel.playListDeleted.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                // Refetching the playlists after a delete goes through the observer above, which
                // picks the first playlist and reloads it.
                favoritesViewModel.fetchUserPlayLists()
            }
        }

        // 5. Fetched favorites movies
        playListViewModel.favoritesLiveData.observe(viewLifecycleOwner) { (movies, nextPage, totalPages) ->
            totalCount = totalPages ?: 0
            // A nextPage of 1 means this is the first page's response, so the label is written
            // only on a fresh load and later pages leave it alone.
            if (nextPage == 1) {
                (findCachedViewById(R.id.total_anime) as TextView)
                    .text = requireContext().getString(R.string.total_anime_label, totalPages)
            }
            // Both totalCount and the label take the third value of the response. With nextPage 1
            // and 35 there, the label shows 35 and totalCount becomes 35.
            favoritesAdapter?.appendMovies(
                movies = movies.orEmpty(),
                nextPage = nextPage,
                totalPages = totalPages
            )
        }

        // 6. Error
        playListViewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            (findCachedViewById(R.id.total_anime) as TextView)
                .text = error.localizedMessage ?: "Error"
        }

        // A failed page lets the grid ask for it again.
        playListViewModel.errorLiveData.observe(viewLifecycleOwner, CallbackObserver(this, 5))

        // 7. Ad data
        favoritesViewModel.adData.observe(viewLifecycleOwner) { ad ->
            if (ad != null) {
                // Each non-null ad value builds and starts a new manager that reports ready ads to
                // adListener.
                adBannerManager = AdBannerManager(requireActivity(), adListener, ad)
                adBannerManager?.start()
            }
        }

        // 8. Login required
        favoritesViewModel.loginRequired.observe(viewLifecycleOwner) {
            // Runs on every loginRequired emission, whatever the value.
            showLoginRequiredToast()
        }

        // 9. Cast button
        favoritesViewModel.castEnabled.observe(viewLifecycleOwner) { isEnabled ->
            mainActivity?.setCastButton(isEnabled ?: false)
        }

        // 10. Ads removed
        favoritesViewModel.adsRemoved.observe(viewLifecycleOwner) {
            // Runs on every adsRemoved emission, whatever the value.
            mainActivity?.showInlineAds()
        }

        // Initial data load
        loadFavorites()
    }

    /**
     * Always asks for page 1 of the selected playlist. At the end of onViewCreated this can run
     * before any playlist is chosen, sending a null id.
     */
    fun loadFavorites() {
        playListViewModel.fetchFavorites(
            productId = selectedPlayList?.id,
            page = 1,
            pageSize = pageSize
        )
    }

    /**
     * Drops the cached views so a recreated view hierarchy is searched afresh instead of returning
     * views from the destroyed one.
     */
    override fun clearItems() {
        viewCache.clear()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On show, the fragment registers itself as current, keeps the bottom bar hidden, selects
        // the favorites tab and reloads page 1, unless detached.
        if (!isHidden) {
            mainActivity?.currentFragmentTag = FavoritesFragment::class.java.name
            mainActivity?.setBottomNavVisible(false)
            mainActivity?.selectTab(BottomNavigation.TabPosition.FAVORITES_TAB)
            if (!isDetached) {
                shouldReload = true
                loadFavorites()
            }
            adBannerManager?.resume()
        } else {
            // A hidden fragment turns its ads off; onPause and onResume below also skip hidden
            // fragments.
            adBannerManager?.active = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting bannerAdShown lets the first banner after the view is recreated be added
        // again.
        adBannerManager?.destroy()
        bannerAdShown = false
        clearItems()
    }

    override fun onPause() {
        super.onPause()
        // Ads are switched off only while visible, because a hidden fragment already switched them
        // off in onHiddenChanged.
        if (!isHidden) adBannerManager?.active = false
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) adBannerManager?.resume()
    }

    // Ad banner listener
    val adListener = object : AdBannerManager.AdListener {
        override fun onBannerAdReady(adView: ViewGroup) {
            if (isDetached) return
            // Only the first ready banner per view is added. Native ads below do not check this
            // flag and replace the container's content.
            if (bannerAdShown) return
            bannerAdShown = true
            (findCachedViewById(R.id.banner_ad_container) as RelativeLayout?)?.removeAllViews()
            (findCachedViewById(R.id.banner_ad_container) as RelativeLayout?)?.addView(adView)
        }

        override fun onNativeAdReady(nativeAd: View) {
            if (isDetached) return
            val adContainer = findCachedViewById(R.id.banner_ad_container) as RelativeLayout?
            adContainer?.removeAllViews()
            val windowSize = MiscUtils.getWindowSize(requireActivity())
            val lp = adContainer?.layoutParams
            lp?.width = windowSize.width
            // The container takes the full window width and a third of it as height; a 1080 wide
            // window gives 1080 by 360.
            lp?.height = windowSize.width / 3
            adContainer?.addView(nativeAd)
        }
    }

    /**
     * loginRequired is the flag MainActivity sets once Unity Ads has started; the banner then
     * loads its Unity ad.
     */
    fun showLoginRequiredToast() = LiveDataObserver(this, 3).onChanged(favoritesViewModel.loginRequired.value)

    companion object {
        // Read by the error observer; it holds no state.
        const val defaultFilter = 0
    }
}
