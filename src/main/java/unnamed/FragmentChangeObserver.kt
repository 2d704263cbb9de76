/*
 * Acts as one LiveData observer for several screens: kind chooses the branch, and target is cast
 * to that branch's class, so a mismatched pair throws ClassCastException. Most branches read the
 * delivered value, but the detail branch ignores it and rebuilds its episode views from the
 * fragment's view models. Several branches keep state across calls, such as one-time flags, page
 * markers and an id cache, so repeated deliveries are absorbed rather than reapplied.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.exoplayer2.ui.PlayerView
import com.prirafen.R
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.ReviewItem
import com.prirafen.base.api.model.ReviewItemType
import com.prirafen.base.api.model.ReviewPost
import com.prirafen.base.api.model.ReviewsResponse
import com.prirafen.base.api.model.UserInfo
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.playlist.PlayListBottomSheetFragment
import com.prirafen.mainapp.main.detail.DetailFragment
import com.prirafen.mainapp.main.editprofile.EditProfileFragment
import com.prirafen.mainapp.main.favorites.FavoritesFragment
import com.prirafen.mainapp.main.reviews.ReviewsFragment
import com.prirafen.mainapp.main.search.SearchFragment
import com.prirafen.mainapp.main.splash.SplashFragment

class FragmentChangeObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // MainActivity: forwards the flag to the movie detail bottom sheet
                val activity = target as MainActivity
                // A null or non-Boolean value is ignored, and a missing sheet makes the update a
                // no-op.
                val isVisible = (value as? Boolean) ?: return
                val sheet = activity.movieDetailBottomSheet
                sheet?.showPlayButtons = isVisible
            }
            1 -> {
                // DetailFragment: updates the episode views from the loaded episode list
                val fragment = target as DetailFragment
                // The delivered value is unused. The update is skipped while the full description
                // is expanded, and it also stops if the episode list, movie detail or movie type
                // is missing.
                if (fragment.detailViewModel.isShowFullDescription.value == true) return
                val listEpisodeData = fragment.movieViewModel.episodeListLiveData.value ?: return
                val movieDetailData = fragment.movieViewModel.movieDetailLiveData.value ?: return
                val movieType = movieDetailData.movieType ?: return
                // A movie with a single item is shown without the episode controls
                if (movieType.equals("Movie", ignoreCase = true) &&
                    listEpisodeData.totalItems == 1) {

                    (fragment.findCachedViewById(R.id.btn_watch) as TextView).show()
                    (fragment.findCachedViewById(R.id.rl_download_movie) as RelativeLayout).show()

                    // For a single-item Movie, history is restored only when the page has
                    // episodes; the episode lists and controls then get setHiddenIf(true), and the
                    // branch returns before any adapter, block or flag work.
                    val episodes = listEpisodeData.data
                    if (!episodes.isNullOrEmpty()) {
                        fragment.restoreHistory(movieDetailData, episodes)
                    }

                    (fragment.findCachedViewById(R.id.rcv_episode) as RecyclerView).setHiddenIf(true)
                    (fragment.findCachedViewById(R.id.rcv_download_episode) as RecyclerView).setHiddenIf(true)
                    (fragment.findCachedViewById(R.id.rl_switch_episode_mode) as RelativeLayout).setHiddenIf(true)
                    (fragment.findCachedViewById(R.id.rl_control_episode) as RelativeLayout).setHiddenIf(true)

                    (fragment.findCachedViewById(R.id.exo_player) as PlayerView?)?.apply {
                        findViewById<ImageView>(R.id.btn_next_episode)?.hide()
                    }
                    return
                }

                (fragment.findCachedViewById(R.id.btn_watch) as TextView).setHiddenIf(true)
                (fragment.findCachedViewById(R.id.rl_download_movie) as RelativeLayout).setHiddenIf(true)

                (fragment.findCachedViewById(R.id.rcv_episode) as RecyclerView).setHiddenIf(fragment.isWatchMode.not())
                (fragment.findCachedViewById(R.id.rcv_download_episode) as RecyclerView).setHiddenIf(fragment.isWatchMode)
                (fragment.findCachedViewById(R.id.rl_switch_episode_mode) as RelativeLayout).setHiddenIf(false)
                (fragment.findCachedViewById(R.id.line_top_episode) as View).setHiddenIf(false)
                (fragment.findCachedViewById(R.id.line_bottom_episode) as View).setHiddenIf(false)
                (fragment.findCachedViewById(R.id.rl_control_episode) as RelativeLayout).setHiddenIf(false)

                (fragment.findCachedViewById(R.id.exo_player) as PlayerView?)?.apply {
                    // Above, the episode list is passed !isWatchMode and the download list is
                    // passed isWatchMode, so exactly one of the two is marked hidden.
                    findViewById<ImageView>(R.id.btn_next_episode)?.show()
                }

                listEpisodeData.data?.let { episodes ->
                    fragment.downloadAdapter?.let { adapter ->
                        val pageIndex = listEpisodeData.currentPage ?: 0
                        // An empty page replaces the adapter's contents only while its pageIndex
                        // is 0. For example, an empty page arriving when the adapter is on page 3
                        // is ignored, and the earlier episodes stay.
                        if (episodes.isNotEmpty() || adapter.pageIndex == 0) {
                            adapter.episodes = episodes
                            adapter.pageIndex = pageIndex
                            adapter.notifyDataSetChanged()
                        }
                    }

                    fragment.episodeAdapter?.let { adapter ->
                        val pageIndex = listEpisodeData.currentPage ?: 0
                        if (episodes.isNotEmpty() || adapter.pageIndex == 0) {
                            adapter.episodes = episodes
                            adapter.pageIndex = pageIndex
                            adapter.notifyDataSetChanged()
                        }
                    }

                    // Unlike the single-movie path, history is restored here even for an empty
                    // list.
                    fragment.restoreHistory(movieDetailData, episodes)
                }

                // Split the episodes into blocks of 50
                listEpisodeData.totalItems?.let { total ->
                    fragment.episodeBlockAdapter?.let { adapter ->
                        if (adapter.blocks.isEmpty()) {
                            // The block count is total divided by 50, rounded up. A total of 120
                            // gives 3 blocks (1-50, 51-100 and 101-120), with the last end clamped
                            // to total; a total of 0 gives none. Blocks are built only while the
                            // list is empty.
                            val blockCount =
                                if (total % 50 > 0) (total / 50) + 1 else (total / 50)
                            for (index in 0 until blockCount) {
                                val start = 50 * index + 1
                                var end = 50 * (index + 1)
                                if (end > total) {
                                    end = total
                                }
                                adapter.blocks.add(EpisodeBlock(start, end))
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                }

                if (fragment.openDownloadTab == true) {
                    // The flag is cleared before switchEpisodeMode, so the download tab is opened
                    // at most once per setting.
                    fragment.openDownloadTab = false
                    fragment.switchEpisodeMode()
                }

                if (!fragment.hasPendingSeek) {
                    // hasPendingSeek is set on the first update that reaches here, so selectBlock
                    // runs once, with the history's current episode, or 1 when there is none.
                    fragment.hasPendingSeek = true
                    val episode = movieDetailData.historyData?.currentEpisode ?: 1
                    fragment.episodeBlockAdapter?.selectBlock(episode)
                }
            }
            2 -> {
                // EditProfileFragment: fills in the user's profile fields
                val fragment = target as EditProfileFragment
                // A value that is not a UserInfo is ignored, and null id, name or email fields are
                // shown as empty text.
                val userInfo = value as? UserInfo ?: return
                (fragment.findCachedViewById(R.id.user_id) as TextView).text = userInfo.userId?.toString().orEmpty()
                (fragment.findCachedViewById(R.id.edt_user_name) as EditText).setText(userInfo.username.orEmpty())
                (fragment.findCachedViewById(R.id.edt_email) as EditText).setText(userInfo.email.orEmpty())
            }
            3 -> {
                // FavoritesFragment: passes the playlists to the playlist bottom sheet
                val fragment = target as FavoritesFragment
                // The as? check only confirms that the value is a List; the element types are not
                // checked.
                @Suppress("UNCHECKED_CAST")
                val playlists = value as? List<Nothing>
                val data = playlists ?: return
                // The sheet is created on the first playlist delivery with the fragment's listener
                // attached; later deliveries reuse it and only replace its playlists.
                if (fragment.playListSheet == null) {
                    fragment.playListSheet = PlayListBottomSheetFragment(
                        fragment.getString(R.string.play_list_bottom_sheet_header_title_select)
                    ).also { it.listener = fragment.playListListener }
                }
                fragment.playListSheet?.setPlayLists(data)
            }
            4 -> {
                // ReviewsFragment: appends a page of reviews, with an ad entry after every fifth item
                val fragment = target as ReviewsFragment
                // This is a plain cast, so a null or non-ReviewsResponse value throws; the refresh
                // spinner is stopped before any list work, even when the adapter is null.
                val response = value as ReviewsResponse
                (fragment.findCachedViewById(R.id.refresh_layout) as SwipeRefreshLayout).isRefreshing = false
                val reviewsList = response.data ?: mutableListOf()
                val currentPage = response.currentPage ?: 0
                val adapter = fragment.reviewAdapter
                if (adapter != null) {
                    // showAds acts as a reset request: when set, it is cleared along with the
                    // items, the id cache, the page marker and the loading flag, so this page
                    // starts a fresh list.
                    if (adapter.showAds) {
                        adapter.showAds = false
                        adapter.reviewItems.clear()
                        adapter.itemIdCache.clear()
                        adapter.scrollPosition = 0
                        adapter.isLoading = false
                    }
                    // A page equal to scrollPosition has already been applied and is skipped, so a
                    // repeated delivery adds nothing.
                    if (adapter.scrollPosition != currentPage) {
                        // An empty page after the first sets isLoading and adds nothing. An empty
                        // first page still goes on and adds the leading ad entry, whose post id is
                        // -1.
                        if (reviewsList.isEmpty() && adapter.scrollPosition != 0) {
                            adapter.isLoading = true
                        } else {
                            if (adapter.reviewItems.isEmpty()) {
                                adapter.reviewItems.add(
                                    ReviewItem(
                                        null,
                                        ReviewPost(-1, null, null, null, null, null, null, null, null, null),
                                        null,
                                        ReviewItemType.ADS.type
                                    )
                                )
                            }
                            reviewsList.forEach { reviewItem ->
                                if (!adapter.itemIdCache.containsKey(reviewItem.reviewPost?.id)) {
                                    // The id cache drops reviews whose post id was already added;
                                    // a null id is a key too, so only the first review without an
                                    // id is kept.
                                    adapter.itemIdCache[reviewItem.reviewPost?.id] = reviewItem.reviewPost?.id
                                    adapter.reviewItems.add(reviewItem)
                                    if (adapter.reviewItems.size % 5 == 0) {
                                        // A size that is a multiple of 5 gets an ad whose id is
                                        // minus that size. Starting from the leading ad (size 1),
                                        // four reviews reach size 5 and add id -5 at index 5, and
                                        // four more add id -10 at index 10.
                                        adapter.reviewItems.add(
                                            ReviewItem(
                                                null,
                                                ReviewPost(
                                                    -adapter.reviewItems.size,
                                                    null, null, null, null, null, null, null, null, null
                                                ),
                                                null,
                                                ReviewItemType.ADS.type
                                            )
                                        )
                                    }
                                }
                            }
                            adapter.scrollPosition = currentPage
                            adapter.hasMore = false
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            5 -> {
                // SearchFragment: shows the search results
                val fragment = target as SearchFragment
                // The searching spinner is hidden on every delivery, even when the value is not
                // MovieData.
                val movies = value as? MovieData
                (fragment.findCachedViewById(R.id.searching) as ProgressBar).hide()
                if (movies != null) {
                    // Missing results count as an empty list on page 0. not_found_movie is
                    // unhidden when the adapter then has no items, and a null adapter counts as
                    // empty.
                    fragment.movieSearchAdapter?.addMovies(
                        movies.data ?: mutableListOf(),
                        movies.currentPage ?: 0
                    )
                    val isEmpty = (fragment.movieSearchAdapter?.itemCount ?: 0) == 0

                    (fragment.findCachedViewById(R.id.not_found_movie) as TextView).setHiddenIf(!isEmpty)
                }
            }
            else -> {
                // SplashFragment: shows the home screen once the splash has been visible long enough
                val fragment = target as SplashFragment
                val currentTime = System.currentTimeMillis()
                // The time elapsed since the splash started decides the path: for example, 1200 ms
                // elapsed posts the switch with an 1800 ms delay, while 3000 ms or more switches
                // at once.
                val time = currentTime - fragment.startTimeMillis
                val delayShowHome = 3000L

                if (time >= delayShowHome) {
                    fragment.mainActivity?.showHomeFragment()
                } else {
                    // Look the center view up through the fragment's view cache
                    val centerId = R.id.center
                    // The center view is taken from cachedViews, or looked up in the fragment's
                    // view and stored there for later calls; the delayed post needs it to exist.
                    var centerView = fragment.cachedViews[centerId] as View?
                    if (centerView == null) {
                        centerView = fragment.view?.findViewById(centerId)
                        if (centerView != null) {
                            fragment.cachedViews[centerId] = centerView
                        }
                    }
                    centerView!!.postDelayed({
                        fragment.mainActivity?.showHomeFragment()
                    }, delayShowHome - time)
                }
            }
        }
    }
}
