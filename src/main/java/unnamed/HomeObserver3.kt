/*
 * Updates HomeFragment views from an observed value, with kind choosing the branch. The movie
 * branch feeds category 7 through movieAdapter and hides that section when the adapter has no
 * items. The profile branch loads the avatar and frame images with Glide. The last branch hides
 * the banner containers and destroys both ad managers for VIP users, or shows the containers and
 * reloads ads based on the view model's visibility flags. Views are fetched with
 * fragment.findCachedViewById and cast directly, so a non-null cast throws if a view is missing.
 */
package unnamed

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.UserInfo
import com.prirafen.mainapp.main.home.HomeFragment

/**
 * kind selects how t is cast: 0 expects MovieData, 1 UserInfo, any other value Boolean. A mismatched
 * pairing throws ClassCastException.
 */
class HomeObserver3(
    val fragment: HomeFragment,
    val kind: Int
) : Observer<Any?>
{
    override fun onChanged(t: Any?)
    {
        when (kind) {
            0 -> {
                // A null value ends this branch without touching any view.
                val movieData = t as MovieData?
                if (movieData != null)
                {
                    with (fragment) {
                        (findCachedViewById(ViewIds.category_7_title) as TextView).text = movieData.label ?: defaultCategoryLabel
                        movieAdapter?.endReached = isEndReached
                        // Null data becomes an empty list and a null currentPage becomes 0, so
                        // addMovies still runs.
                        movieAdapter?.addMovies(movieData.data ?: arrayListOf(), movieData.currentPage ?: 0)
                        // A null adapter counts as zero items. For example, an adapter with 0
                        // items gives beLifted true, and true is passed to setHiddenIf.
                        val beLifted = (movieAdapter?.itemCount ?: 0) == 0
                        val layout = findCachedViewById(ViewIds.category_7) as ConstraintLayout
                        layout.setHiddenIf(beLifted)
                        val btnShowAll = findCachedViewById(ViewIds.category_7_btn_show_all) as ImageView
                        btnShowAll.setHiddenIf(showAllVisible)
                    }
                }
            }
            1 -> {
                val userInfo = t as UserInfo?
                userInfo?.avatarUrl?.let {
                    Glide.with(fragment.requireContext())
                        .load(it)
                        .into(fragment.findCachedViewById(ViewIds.img_profile) as ShapeableImageView)
                }
                // Runs separately from the avatar load, so a user who has only a frame URL still
                // gets the frame.
                userInfo?.avatarFrameUrl?.let {
                    Glide.with(fragment.requireContext())
                        .load(it)
                        .into(fragment.findCachedViewById(ViewIds.img_avatar_frame) as ImageView)
                }
            }
            else -> {
                // Null and false both take the else branch.
                val isUserVip = t as Boolean?
                if (isUserVip == true) {
                    (fragment.findCachedViewById(ViewIds.banner_ad_container) as RelativeLayout?)?.hide()
                    (fragment.findCachedViewById(ViewIds.banner_ad_container2) as RelativeLayout?)?.hide()
                    fragment.primaryAdManager?.destroy()
                    fragment.secondaryAdManager?.destroy()
                } else {
                    (fragment.findCachedViewById(ViewIds.banner_ad_container) as RelativeLayout?)?.show()
                    (fragment.findCachedViewById(ViewIds.banner_ad_container2) as RelativeLayout?)?.show()
                    fragment.front = false
                    fragment.back = false
                    // == true treats an unset LiveData value as false, so these loads are skipped
                    // until the flag is true.
                    if (fragment.homeViewModel.bannerVisible.value == true) {
                        fragment.primaryAdManager?.loadAds()
                        fragment.secondaryAdManager?.loadAds()
                    }
                    // Checked separately from bannerVisible, so both kinds of load can run in the
                    // same update.
                    if (fragment.homeViewModel.categoryVisible.value == true) {
                        fragment.primaryAdManager?.loadUnityBanner()
                        fragment.secondaryAdManager?.loadUnityBanner()
                    }
                }
            }
        }
    }
}
