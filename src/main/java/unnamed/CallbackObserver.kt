/*
 * Passes observed values to one of eight screens. The kind decides how target and response are
 * cast, and the branch then updates that screen: category topics, loading and error dialogs,
 * suggested-movie paging, a download-list banner, favorites paging or review ads. The observer
 * keeps no state of its own, and everything it reads or writes lives on the target.
 */
package unnamed

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.base.api.model.AdData
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.UserFavoriteCategory
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.changepassword.ChangePasswordFragment
import com.prirafen.mainapp.main.detail.DetailFragment
import com.prirafen.mainapp.main.download.DownloadListFragment
import com.prirafen.mainapp.main.editprofile.EditProfileFragment
import com.prirafen.mainapp.main.favorites.FavoritesFragment
import com.prirafen.mainapp.main.profile.ProfileFragment
import com.prirafen.mainapp.main.reviews.ReviewsFragment

/**
 * kind selects which screen target is and how the response is cast; a mismatched pair throws
 * ClassCastException.
 */
internal class CallbackObserver(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(response: Any?) {
        when (kind) {
            0 -> {
                val self: MainActivity = target as MainActivity
                val response: List<UserFavoriteCategory>? = response as List<UserFavoriteCategory>?
                if (response != null) {
                    // The topics are rebuilt from scratch on each non-null update, so categories
                    // missing from it are dropped. A null response keeps the old topics and skips
                    // subscribing.
                    self.categoryTopics.clear()
                    for (category: UserFavoriteCategory in response) {
                        // Null or blank titles are skipped: titles "Drama", " " and null add only
                        // "Drama".
                        if (category.title?.isNotBlank() == true) {
                            category.title?.let { self.categoryTopics.add(it) }
                        }
                    }
                    // Called only after the whole list has been rebuilt.
                    self.subscribeCategoryTopics()
                }
            }
            1 -> {
                val self: ChangePasswordFragment = target as ChangePasswordFragment
                val response: Error? = response as Error?
                self.getMainActivity()?.dismissLoadingDialog()
                // The loading dialog closes on every update, null included. Only a non-null Error
                // also opens the error dialog, and both steps do nothing when getMainActivity
                // returns null.
                if (response != null) {
                    self.getMainActivity()?.showErrorDialog(response)
                }
            }
            2 -> {
                val self: DetailFragment = target as DetailFragment
                val response: MovieData? = response as MovieData?
                if (response != null && self.detailViewModel.loadingState.getValue() != true) {
                    // Reached only for a non-null response while loadingState is not true. The
                    // adapter's end is marked as reached before the new movies are added.
                    var suggestAdapter = self.getSuggestAdapter()
                    if (suggestAdapter != null) {
                        suggestAdapter.setEndReached(true)
                    }
                    var movies: List<ItemMovieData>? = response.data
                    if (movies == null) {
                        movies = ArrayList()
                    }
                    // A missing currentPage counts as page 1, and missing data becomes an empty
                    // list, so addMovies is still called.
                    val page: Int = response.currentPage ?: 1
                    val suggestAdapter2 = self.getSuggestAdapter()
                    if (suggestAdapter2 != null) {
                        suggestAdapter2.addMovies(movies, page)
                    }
                    // Visibility comes from the count after adding. With no adapter, or zero
                    // items, both the label and the list are hidden, for example when an empty
                    // response reaches an adapter that had no items.
                    val isEmpty = (self.getSuggestAdapter()?.getItemCount() ?: 0) == 0
                    ViewUtils.setHiddenIf(
                        self.findCachedViewById(ViewIds.tv_suggest) as TextView,
                        isEmpty
                    )
                    ViewUtils.setHiddenIf(
                        self.findCachedViewById(ViewIds.rcv_movies_suggest) as RecyclerView,
                        isEmpty
                    )
                }
            }
            3 -> {
                val self: DownloadListFragment = target as DownloadListFragment
                val response: AdData? = response as AdData?
                if (response != null && self.bannerAd == null) {
                    // The banner is built once: later AdData is ignored while bannerAd is set.
                    // With no activity nothing is built, so a later update can still create it.
                    val activity = self.getMainActivity()
                    if (activity != null) {
                        self.bannerAd = AdBannerManager(activity, self.viewModel.showNormalBanner)
                        self.bannerAd?.setListener(self.bannerListener)
                        self.bannerAd?.setAdData(response)
                    }
                }
            }
            4 -> {
                val self: EditProfileFragment = target as EditProfileFragment
                val response: Error? = response as Error?
                self.getMainActivity()?.dismissLoadingDialog()
                if (response != null) {
                    self.getMainActivity()?.showErrorDialog(response)
                }
            }
            5 -> {
                val self: FavoritesFragment = target as FavoritesFragment
                val response: Error? = response as Error?
                val movieCompactAdapter: MovieAdapter? = self.favoritesAdapter
                // The Error is cast but never read, so any update, null or not, sets the last-page
                // flag to false.
                if (movieCompactAdapter != null) {
                    movieCompactAdapter.setLastPageReached(false)
                }
            }
            6 -> {
                val self: ProfileFragment = target as ProfileFragment
                // Only the loading dialog is closed, and the cast Error is unused.
                val response: Error? = response as Error?
                self.getMainActivity()?.dismissLoadingDialog()
                return
            }
            else -> {
                // Every kind outside 0 to 6 is treated as ReviewsFragment.
                val self: ReviewsFragment = target as ReviewsFragment
                val response: AdData? = response as AdData?
                if (response != null) {
                    val reviewAdapter = self.reviewAdapter
                    if (reviewAdapter != null) {
                        reviewAdapter.setAdData(response)
                        reviewAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
