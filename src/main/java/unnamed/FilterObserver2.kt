/*
 * Reacts to LiveData values for the filter screen, casting each by type: ad data lazily creates a
 * single banner ad manager on the fragment, and user info loads the avatar and frame images with
 * Glide.
 */
package unnamed

import android.widget.ImageView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.prirafen.base.api.model.AdData
import com.prirafen.base.api.model.UserInfo
import com.prirafen.mainapp.main.filter.FilterFragment

//Observer for the filter screen: type 0 handles ad data, any other type handles the user info
class FilterObserver2(val fragment: FilterFragment, val type: Int) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(type) {
            0 -> {
                //Create the banner ad manager the first time ad data arrives
                val adData = t as AdData?
                if (adData != null) {
                    // Once a manager exists, later ad data is ignored, so the ad data that first
                    // creates it is the one passed to setAdData.
                    if (fragment.bannerAdManager == null) {
                        // With no main activity nothing is created, and the next non-null ad data
                        // tries again.
                        fragment.mainActivity?.let {
                            fragment.bannerAdManager = AdBannerManager(
                                it,
                                fragment.viewModel.showNormalBanner
                            )
                            fragment.bannerAdManager?.setListener(fragment.adListener)
                            fragment.bannerAdManager?.setAdData(adData)
                        }
                    }
                }
            }
            else -> {
                //Load the user's avatar and avatar frame
                val userInfo = t as UserInfo?
                userInfo?.avatarUrl?.let { avatar ->
                    Glide.with(fragment.requireContext())
                        .load(avatar)
                        .into(fragment.findCachedViewById(ViewIds.img_profile) as ShapeableImageView)
                }
                // The frame loads independently of the avatar, so either image can be set without
                // the other; a null user info loads neither.
                userInfo?.avatarFrameUrl?.let { avatarFrame ->
                    Glide.with(fragment.requireContext())
                        .load(avatarFrame)
                        .into(fragment.findCachedViewById(ViewIds.img_avatar_frame) as ImageView)
                }
            }
        }

    }

}
