/*
 * Routes LiveData emissions to one of seven branches chosen by kind, casting target and the
 * emitted value to the types that branch expects. A kind paired with the wrong target or value
 * type throws ClassCastException at the first cast. A null value never throws, because every value
 * cast is to a nullable type and each branch either guards the data or does not use it.
 */
package unnamed

import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.prirafen.R
import com.prirafen.base.api.model.AppConfigData
import com.prirafen.base.api.model.CategoryData
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.UserInfo
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.detail.DetailFragment
import com.prirafen.mainapp.main.editprofile.EditProfileFragment
import com.prirafen.mainapp.main.favorites.FavoritesFragment
import com.prirafen.mainapp.main.profile.ProfileFragment
import com.prirafen.mainapp.main.reviews.ReviewsFragment
import com.prirafen.mainapp.main.search.SearchFragment

// Observer shared by several screens; kind selects the screen that target is and what gets updated.
class ObserverDispatcher(
    val target: Any,
    val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val instance = target as MainActivity
                val data = value as CategoryData?
                data?.data?.let { result -> instance.categoryAdapter?.submitCategories(result) }
            }
            1 -> {
                val instance = target as DetailFragment
                val data = value as Error?
                instance.episodeAdapter
            }
            2 -> {
                val instance = target as EditProfileFragment
                val data = value as UserInfo?
                instance.mainActivity?.dismissLoadingDialog()
                data?.let {
                    instance.getViewModel().userInfo.postValue(it)
                    instance.showSuccessDialog()
                }
            }
            3 -> {
                val instance = target as FavoritesFragment
                val data = value as Boolean?
                if (data == true) {
                    // Posting false back stops the same true from being handled again. The view
                    // then shows the all-playlists label and an empty count, drops the selected
                    // playlist, and empties the adapter with its paging reset to page 0 and
                    // loading cleared.
                    instance.favoritesViewModel.playListDeleted.postValue(false)
                    (instance.findCachedViewById(ViewIds.play_list_name) as TextView).text = instance.getString(R.string.play_list_all)
                    (instance.findCachedViewById(ViewIds.total_anime) as TextView).text = ""
                    instance.selectedPlayList = null
                    instance.favoritesAdapter?.let {
                        it.movies.clear()
                        it.scrollPage = 0
                        it.isLoading = false
                        it.notifyDataSetChanged()
                    }
                }
            }
            4 -> {
                val instance = target as ProfileFragment
                val data = value as AppConfigData?
                val showBuySub = data?.isShowBuySub ?: false
                // A null config is treated the same as isShowBuySub being false, so in both cases
                // true is passed as the hide condition.
                MiscUtils.setHiddenIf(instance.findCachedViewById(ViewIds.button_buy_subscription) as TextView, !showBuySub)
            }
            5 -> {
                val instance = target as ReviewsFragment
                val data = value as Error?
                (instance.findCachedViewById(ViewIds.refresh_layout) as SwipeRefreshLayout).isRefreshing = false
                // Any emission, null or not, stops the refresh spinner and marks that no more
                // reviews remain. The error dialog appears only for a non-null Error.
                instance.reviewAdapter?.hasMore = false
                if (data != null) instance.mainActivity?.showErrorDialog(data)
            }
            else -> {
                val instance = target as SearchFragment
                val data = value as Error?
                MiscUtils.hide(instance.findCachedViewById(ViewIds.searching) as ProgressBar)
                // A missing adapter counts as zero items. For example, a null adapter gives
                // isEmpty true, so false is passed as the not-found label's hide condition.
                val isEmpty = (instance.movieSearchAdapter?.itemCount ?: 0) == 0
                MiscUtils.setHiddenIf(instance.findCachedViewById(ViewIds.not_found_movie) as TextView, !isEmpty)
                // The adapter's loading flag is cleared after every emission, whatever the value.
                instance.movieSearchAdapter?.isLoading = false
            }
        }
    }
}
