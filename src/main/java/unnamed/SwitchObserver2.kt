/*
 * Single LiveData observer shared by several screens: kind selects a branch, target is cast to
 * that branch's screen class, and each emitted value is cast to the type that branch expects. Any
 * kind other than 0 to 5 is handled as the store screen. Every branch tolerates a null emission,
 * though some branches still act on it.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.prirafen.base.api.model.CategoryData
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.UserInfo
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.ReviewFilterBottomSheet
import com.prirafen.mainapp.main.favorites.FavoritesFragment
import com.prirafen.mainapp.main.forgotpassword.ForgotPasswordFragment
import com.prirafen.mainapp.main.reviews.ReviewsFragment
import com.prirafen.mainapp.main.search.SearchFragment
import com.prirafen.mainapp.main.showall.ShowAllFragment
import com.prirafen.mainapp.main.store.StoreFragment

class SwitchObserver2 constructor(
    val target: Any,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
            val activity = target as MainActivity

            
        // Only an explicit false schedules ActionRunnable kind 21 on the activity handler, 30000
        // ms (30 s) later; true and null do nothing.
        it as Boolean?
        if (it == false) {
            activity.handler.postDelayed(ActionRunnable(activity, 21), 30000L)
        }
            }

            1 -> {
            val fragment = target as FavoritesFragment

            
        // Avatar and frame load independently: a null user skips both, and a null URL skips only
        // its own image.
        it as UserInfo?
        it?.also {
            it.avatarUrl?.let { avatarUrl ->
                Glide.with(fragment.requireContext()).load(avatarUrl)
                    .into(fragment.findCachedViewById(ViewIds.img_profile) as ShapeableImageView)
            }
        }
        it?.also {
            it.avatarFrameUrl?.let { avatarFrameUrl ->
                Glide.with(fragment.requireContext()).load(avatarFrameUrl)
                    .into(fragment.findCachedViewById(ViewIds.img_avatar_frame) as ImageView)
            }
        }
            }

            2 -> {
            val fragment = target as ForgotPasswordFragment

            
        // The loading dialog is dismissed on every emission, null included; the error dialog
        // appears only for a non-null error.
        it as Error?
        fragment.mainActivity?.dismissLoadingDialog()
        it?.also {
            fragment.mainActivity?.showErrorDialog(it)
        }
            }

            3 -> {
            val fragment = target as ReviewsFragment

            
        it as CategoryData?
        if (it != null) {
            it.data?.also {
                // Categories with a null title become items with an empty title.
                val mutableItems =
                    it.map { category -> FilterItem(title = category.title ?: "") }.toMutableList()
                // The bottom sheet is built only from the first non-null category list; later
                // emissions leave an existing sheet untouched.
                if (fragment.filterBottomSheet == null) {
                    fragment.filterBottomSheet = ReviewFilterBottomSheet(mutableItems, fragment.filterListener)
                }
            }
        }
            }

            4 -> {
            val fragment = target as SearchFragment

            
        it as MovieData?
        if (it != null) {
            // Ranking data is applied only while the search result list is not visible.
            if ((fragment.findCachedViewById(ViewIds.rcv_movie_search_result) as RecyclerView).visibility != View.VISIBLE) {
                fragment.searchRankingAdapter?.also { adapter ->
                    adapter.items = it.data ?: mutableListOf()
                    adapter.notifyDataSetChanged()
                }
                // A missing adapter counts as zero items, and isEmpty is passed as the hide
                // condition for both the ranking list and its label.
                val isEmpty = (fragment.searchRankingAdapter?.itemCount ?: 0) == 0
                setHiddenIf(
                    view = fragment.findCachedViewById(ViewIds.rcv_movie_search_ranking) as RecyclerView,
                    condition = isEmpty
                )
                setHiddenIf(
                    view = fragment.findCachedViewById(ViewIds.search_top_ranking_label) as TextView,
                    condition = isEmpty
                )
            }
        }
            }

            5 -> {
            val fragment = target as ShowAllFragment

            
        it as Error?

        (fragment.findCachedViewById(ViewIds.refresh_data) as SwipeRefreshLayout).isRefreshing = false
        fragment.movieAdapter?.also { adapter ->
            adapter.isLoading = false
        }
        fragment.historyAdapter?.also { adapter ->
            adapter.isLoading = false
        }
        if (it != null) {
            fragment.mainActivity?.showErrorDialog(it)
        }
            }

            else -> {
            val fragment = target as StoreFragment

            
        it as Error?
        if (it != null) {
            fragment.mainActivity?.showErrorDialog(it)
        }
            }
        }
    }
}
