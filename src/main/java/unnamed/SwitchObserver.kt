/*
 * One observer class serves several fragments. actionType is fixed at construction and picks which
 * fragment type the stored fragment is cast to and how each observed value is applied. The six
 * branches cover an error dialog, play-button visibility, a password-reset notice, the profile
 * avatar and frame images, play lists for a bottom sheet, watch history pages, and a store frame
 * reset with a price deduction. Any actionType other than 0 to 5 is treated as the store case. A
 * fragment that does not match its actionType throws ClassCastException on the first update.
 */
package unnamed

import android.app.Dialog
import android.view.Gravity
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.prirafen.R
import com.prirafen.base.api.model.MovieHistoriesData
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.api.model.UserInfo
import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.bottomsheet.playlist.PlayListBottomSheetFragment
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment
import com.prirafen.mainapp.main.favorites.FavoritesFragment
import com.prirafen.mainapp.main.forgotpassword.ForgotPasswordFragment
import com.prirafen.mainapp.main.reviews.ReviewsFragment
import com.prirafen.mainapp.main.search.SearchFragment
import com.prirafen.mainapp.main.showall.ShowAllFragment
import com.prirafen.mainapp.main.store.StoreFragment

class SwitchObserver(@JvmField val fragment: BaseFragment, @JvmField val actionType: Int) :
    Observer<Any?> {

    override fun onChanged(input: Any?) {
        when (actionType) {

            // A null error is ignored; otherwise the activity shows it, and nothing happens if
            // mainActivity is null.
            0 -> {
                val fragment = fragment as CreateReviewPostFragment
                val error = input as com.prirafen.base.api.model.Error?
                if (error != null) {
                    fragment.mainActivity?.showErrorDialog(error)
                }
            }

            1 -> {
                val fragment = fragment as FavoritesFragment
                val showPlayButtons = input as Boolean?
                if (showPlayButtons != null) {
                    // A null value leaves the detail sheet unchanged, and the safe call skips the
                    // update when no sheet exists yet.
                    fragment.movieDetailSheet?.showPlayButtons = showPlayButtons
                }
            }

            2 -> {
                val fragment = fragment as ForgotPasswordFragment
                // This cast is non-nullable, so this branch needs a non-null SuccessResponse.
                val responseData = input as SuccessResponse

                // The loading dialog is dismissed for every outcome, but the notice is shown only
                // when success is exactly true; false or null shows nothing.
                fragment.mainActivity?.dismissLoadingDialog()

                if (responseData.success == true) {
                    Dialog(fragment.requireContext()).apply {
                        requestWindowFeature(Window.FEATURE_NO_TITLE)
                        window?.setBackgroundDrawableResource(android.R.color.transparent)
                        setContentView(R.layout.dialog_notice)
                        findViewById<TextView>(ViewIds.title)?.text = fragment.getString(R.string.success_title)
                        findViewById<TextView>(ViewIds.description)?.text = fragment.getString(R.string.reset_password_success_desc)
                        findViewById<TextView>(ViewIds.description)?.gravity = Gravity.START
                        findViewById<TextView>(ViewIds.ok_button)?.text = fragment.getString(R.string.ok)
                        // Not cancelable, so back presses and outside touches cannot close the
                        // notice; the OK button's listener, created with type 2, handles it.
                        setCancelable(false)
                        findViewById<TextView>(ViewIds.ok_button)?.setOnClickListener(ReviewActionClickListener(2, this, fragment))
                        show()
                    }
                }
            }

            3 -> {
                val fragment = fragment as ReviewsFragment
                val userInfo = input as UserInfo?
                userInfo?.avatarUrl?.let {
                    Glide.with(fragment.requireContext())
                        .load(it)
                        .into(fragment.findCachedView(ViewIds.img_profile) as ShapeableImageView)
                }
                userInfo?.avatarFrameUrl?.let {
                    Glide.with(fragment.requireContext())
                        .load(it)
                        .into(fragment.findCachedView(ViewIds.img_avatar_frame) as ImageView)
                }
            }

            4 -> {
                val fragment = fragment as SearchFragment
                val playLists = input as List<Nothing>?
                if (playLists != null) {
                    // The sheet is created once and reused, so its header title and listener are
                    // set only on that first creation.
                    if (fragment.playListBottomSheet == null) {
                        fragment.playListBottomSheet = PlayListBottomSheetFragment(fragment.getString(R.string.play_list_bottom_sheet_header_title_select)).apply {
                            listener = fragment.playListListener
                        }
                    }
                    fragment.playListBottomSheet?.setPlayLists(playLists)
                }
            }

            5 -> {
                val fragment = fragment as ShowAllFragment
                val response = input as MovieHistoriesData?

                (fragment.findCachedViewById(ViewIds.refresh_data) as SwipeRefreshLayout).isRefreshing = false

                // A null response still reaches the adapter, as an empty list with page 0.
                val data = response?.data ?: arrayListOf()
                val currentPage = response?.currentPage ?: 0

                fragment.historyAdapter?.addMovies(
                    data, currentPage
                )
            }

            else -> {
                val fragment = fragment as StoreFragment
                val price = input as Int?

                val adapter = fragment.frameAdapter
                if (adapter != null) {
                    // Clears the using flag on the currently selected frame, then reselects the
                    // first frame still marked as using. If the selected frame was the only one
                    // marked, the selection becomes null.
                    adapter.selectedFrame?.isUsing = false
                    adapter.selectedFrame = adapter.frames.firstOrNull { it.isUsing == true }
                    adapter.notifyDataSetChanged()
                }

                // The price is deducted only when a non-null value arrives.
                if (price != null) {
                    fragment.minusAvatarChangePrice(price)
                }

            }

        }
    }

}
