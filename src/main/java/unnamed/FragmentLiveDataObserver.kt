/*
 * Observes LiveData for several fragment screens through one class, choosing the screen type and
 * value type by mode: 0 review posting, 1 downloads, 2 favorites, 3 filter, 4 login, and any other
 * value the store. The fragment is cast to the matching type on each change, so the mode given to
 * the constructor must match the fragment passed with it.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.prirafen.base.api.model.AdData
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.UserInfo
import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment
import com.prirafen.mainapp.main.download.DownloadListFragment
import com.prirafen.mainapp.main.favorites.FavoritesFragment
import com.prirafen.mainapp.main.filter.FilterFragment
import com.prirafen.mainapp.main.login.LoginFragment
import com.prirafen.mainapp.main.store.StoreFragment

class FragmentLiveDataObserver(val fragment: BaseFragment, val mode: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                val screen = fragment as CreateReviewPostFragment
                val value = value as UserInfo?
                screen.reviewLength = value?.coins ?: 0
                // A missing coin config or postReview value falls back to a cost of 1000 coins.
                // The balance shown is the user's coins, or 0 when the user or its coins is null.
                val reviewPostCost = screen.activityViewModel.coinConfig.value?.postReview
                    ?: 1000
                val message1 = "You need to spend <b>${reviewPostCost} coins</b> to be able to post review."
                val message2 = "<br>Your current coin balance is <b>${screen.reviewLength}</b>"
                val message = message1 + message2
                (screen.findCachedViewById(ViewIds.tv_post_review_condition) as TextView).text = MiscUtils.fromHtml(message)
            }
            1 -> {
                val screen = fragment as DownloadListFragment
                val value = value as Boolean?
                if (value != true) return
                // The interstitial id is only read here, nothing is done with it.
                screen.viewModel.adData.value?.ironSourceData?.ironSourceInterstitialId
            }
            2 -> {
                val screen = fragment as FavoritesFragment
                val value = value as AdData? ?: return
                // The banner manager is built only once, and later ad data is ignored while one
                // exists. Nothing happens if the fragment has no mainActivity.
                if (screen.adBannerManager != null) return
                val mainActivity = screen.mainActivity ?: return
                val manager = AdBannerManager(mainActivity, screen.favoritesViewModel.showNormalBanner)
                screen.adBannerManager = manager
                manager.listener = screen.adListener
                screen.adBannerManager?.setAdData(value)
            }
            3 -> {
                val screen = fragment as FilterFragment
                val data = value as MovieData? ?: return

                // A null label falls back to the default label for typeFilter.
                screen.currentLabel = data.label ?: screen.defaultLabel(screen.typeFilter)
                (screen.findCachedViewById(ViewIds.category_5_title) as TextView).text = screen.currentLabel
                // Both adapter calls are skipped when movieAdapter is null. A null movie list or
                // page is passed as an empty list and page 0.
                screen.movieAdapter?.endReached = screen.reachedEnd
                screen.movieAdapter?.addMovies(data.data ?: arrayListOf(), data.currentPage ?: 0)
                // The hide flag for the category section is true when the adapter holds no items,
                // and a missing adapter counts as zero.
                val hideCategory = (screen.movieAdapter?.itemCount ?: 0) == 0
                MiscUtils.setHiddenIf(screen.findCachedViewById(ViewIds.category_5) as ConstraintLayout, hideCategory)
                MiscUtils.setHiddenIf(screen.findCachedViewById(ViewIds.category_5_btn_show_all) as ImageView, screen.showAllVisible)
                screen.populateCategory(screen.typeFilter, data)
            }
            4 -> {
                val screen = fragment as LoginFragment
                val value = value as Boolean?
                screen.mainActivity?.dismissLoadingDialog()
                // The loading dialog is dismissed for every value, but only true pops the back
                // stack.
                if (value == true) screen.mainActivity?.supportFragmentManager?.popBackStack()
            }
            else -> {
                val screen = fragment as StoreFragment
                // A null UserInfo leaves the shown coin count unchanged, and null coins show 0.
                val value = value as UserInfo? ?: return
                screen.userCoin = value.coins ?: 0
                (screen.findCachedViewById(ViewIds.tv_user_coin) as TextView).text = screen.userCoin.toString()
            }
        }
    }
}
