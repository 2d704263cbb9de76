/*
 * Routes LiveData values to one of several screens according to kind. Both owner and value are
 * cast per case, so a kind paired with the wrong owner or value type throws ClassCastException.
 * Kind 0 starts or releases MainActivity's ad networks, 1 refreshes user info and leaves the
 * review screen after a post succeeds, 2 and 3 hide or restore banner ads, 4 builds a filter sheet
 * from categories, 5 appends a page of movies, and any other kind updates the store's frame list.
 * A null value is skipped in most cases; kind 5 still stops the refresh spinner.
 */
package unnamed

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.prirafen.base.api.model.CategoryData
import com.prirafen.base.api.model.FrameData
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.filter.FilterBottomSheetDialogFragment
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment
import com.prirafen.mainapp.main.download.DownloadListFragment
import com.prirafen.mainapp.main.favorites.FavoritesFragment
import com.prirafen.mainapp.main.search.SearchFragment
import com.prirafen.mainapp.main.showall.ShowAllFragment
import com.prirafen.mainapp.main.store.StoreFragment

class ObserverDispatch(
    val owner: Any,
    val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Any kind outside 0 to 5, negatives included, falls to the StoreFragment case.
        when (kind) {

            0 -> {
                owner as MainActivity
                value as Boolean?
                if (value == true) {
                    owner.adManager?.release()
                } else {
                    // Each network independently loads through adManager when its view model flag
                    // is true, and otherwise calls the activity's init method.
                    if (owner.viewModel.castEnabled.value == true) {
                        owner.adManager?.loadApplovinAd()
                    } else {
                        owner.initAppLovin()
                    }

                    if (owner.viewModel.loginRequired.value == true) {
                        owner.adManager?.loadUnityAd()
                    } else {
                        owner.initUnityAds()
                    }

                    if (owner.viewModel.premiumStatus.value == true) {
                        owner.adManager?.loadIronSourceAd()
                    } else {
                        owner.initIronSource()
                    }

                    // A null flag counts as not true, so it leads to the init call.
                    if (owner.viewModel.playerReady.value == true) {
                        owner.adManager?.loadTapjoyAd()
                    } else {
                        owner.initTapjoy()
                    }
                }
            }

            1 -> {
                owner as CreateReviewPostFragment
                value as SuccessResponse?
                if (value != null) {
                    (owner.activityViewModel).fetchUserInfo(
                        getAndroidId(owner.requireContext())
                    )
                    // The back stack is popped only after the user info fetch has been requested.
                    owner.mainActivity?.supportFragmentManager?.popBackStack()
                }
            }

            2 -> {
                owner as DownloadListFragment
                value as Boolean?
                if (value == true) {
                    (owner.findCachedViewById(ViewIds.banner_ad_container) as RelativeLayout?)?.hide()
                    owner.bannerAd?.destroy()
                }
            }

            3 -> {
                owner as FavoritesFragment
                value as Boolean?
                if (value == true) {
                    (owner.findCachedViewById(ViewIds.banner_ad_container) as RelativeLayout?)?.hide()
                    owner.adBannerManager?.destroy()
                } else {
                    (owner.findCachedViewById(ViewIds.banner_ad_container) as RelativeLayout?)?.show()
                    owner.bannerAdShown = false
                    // A banner reload happens only for flags that are true; if neither is, only
                    // the container becomes visible.
                    if (owner.favoritesViewModel.castEnabled.value == true) {
                        owner.adBannerManager?.loadAds()
                    }

                    if (owner.favoritesViewModel.loginRequired.value == true) {
                        owner.adBannerManager?.loadUnityBanner()
                    }
                }
            }

            4 -> {
                owner as SearchFragment
                value as CategoryData?
                if (value != null) {
                    // A null data list builds nothing; a category whose title is null becomes an
                    // item with an empty title.
                    value.data?.let {
                        val items = it.map { movieCategory ->
                            FilterItem(movieCategory.title ?: "")
                        }.toMutableList()
                        // The sheet is created once; later category values are mapped but dropped
                        // while a sheet exists.
                        if (owner.filterBottomSheet == null) {
                            owner.filterBottomSheet = FilterBottomSheetDialogFragment(
                                items,
                                owner.filterListener,
                                true
                            )
                        }
                    }
                }
            }

            5 -> {
                owner as ShowAllFragment
                value as MovieData?
                (owner.findCachedViewById(ViewIds.refresh_data) as SwipeRefreshLayout).isRefreshing = false
                // A null value appends an empty list with page 0.
                owner.movieAdapter?.addMovies(
                    value?.data ?: arrayListOf(),
                    value?.currentPage ?: 0
                )
            }

            else -> {
                owner as StoreFragment
                // A null list leaves the adapter unchanged.
                value as List<FrameData>?
                if (value != null) {
                    owner.frameAdapter?.apply {
                        frames = value
                        // The first frame whose isUsing is exactly true is selected; null is
                        // selected if none is.
                        selectedFrame = value.firstOrNull { it.isUsing == true }
                        // The whole list is rebound because frames is replaced wholesale.
                        notifyDataSetChanged()
                    }
                }
            }

        }
    }
}
