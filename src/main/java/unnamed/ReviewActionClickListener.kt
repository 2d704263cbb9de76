package unnamed

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import com.prirafen.R
import com.prirafen.base.api.model.CommentData
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.ReviewItem
import com.prirafen.base.api.model.ReviewerProfile
import com.prirafen.mainapp.main.bottomsheet.ReviewerProfileBottomSheet
import com.prirafen.mainapp.main.bottomsheet.playlist.PlayListBottomSheetFragment
import com.prirafen.mainapp.main.forgotpassword.ForgotPasswordFragment
import com.prirafen.mainapp.main.home.HomeFragment

/**
 * Click listener whose action decides how target and payload are cast; their roles swap between
 * branches, for example a CommentData target with a CommentAdapter payload for likes but a Dialog
 * target with a ForgotPasswordFragment payload. It handles confirmed unfollows, like toggles,
 * leaving the forgot-password screen, watch-list taps on the home screen and review item changes.
 */
class ReviewActionClickListener(val action: Int, val target: Any, val payload: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val reviewerProfileBottomSheet = target as ReviewerProfileBottomSheet
                val reviewerProfile = payload as ReviewerProfile

                // The dialog closes, the button restyles and the profile is marked not following
                // before the listener hears of it; a null profile id is reported as 0.
                reviewerProfileBottomSheet.unfollowConfirmDialog?.dismiss()
                reviewerProfileBottomSheet.applyUnfollowStyle()
                reviewerProfile.isFollowing = false
                val id = reviewerProfile.id ?: 0
                reviewerProfileBottomSheet.listener.onFollowChanged(id, false)
            }
            1 -> {
                val commentData = target as CommentData
                val commentAdapter = payload as CommentAdapter
                // A null isLike counts as not liked, so the tap likes. The listener is called
                // first, then local state changes: 10 likes become 9 on unlike or 11 on like, and
                // a null total stays null.
                if (commentData.isLike == true) {
                    commentAdapter.listener?.onUnlike(commentData)
                    commentData.isLike = false
                    commentData.totalLike?.let {
                        commentData.totalLike = it.toInt() - 1
                    }
                } else {
                    commentAdapter.listener?.onLike(commentData)
                    commentData.isLike = true
                    commentData.totalLike?.let {
                        commentData.totalLike = it.toInt() + 1
                    }
                }
                commentAdapter.notifyDataSetChanged()
            }
            2 -> {
                val dialog = target as Dialog
                val fragment = payload as ForgotPasswordFragment
                // The dialog is dismissed before the back stack pops, and the pop is skipped when
                // mainActivity is null.
                dialog.dismiss()
                fragment.mainActivity?.supportFragmentManager?.popBackStack()
            }
            3 -> {
                val itemMovie = target as ItemMovieData
                val fragment = payload as HomeFragment
                // Tapping an already favorite item calls toggleFavorite with null and resets the icon
                // to "add". Other items open the playlist picker.
                if (itemMovie.isFavorite == true) {
                    fragment.homeViewModel.toggleFavorite(itemMovie, null)
                    (fragment.findCachedViewById(ViewIds.ic_button_watch_list) as ImageView).setImageResource(R.drawable.ic_add)
                } else {
                    // show bottom sheet
                    if (fragment.playListSheet == null) {
                        // The playlist sheet is created once with its header and listener and
                        // reused on later taps.
                        fragment.playListSheet = PlayListBottomSheetFragment(fragment.getString(R.string.play_list_bottom_sheet_header_title_select)).apply {
                            listener = fragment.playListListener
                        }
                    }

                    // Setting isDialogShowing before show keeps double taps from opening two
                    // sheets; an IllegalStateException from show is printed, not thrown.
                    if (fragment.playListSheet?.isDialogShowing != true) {
                        fragment.playListSheet?.isDialogShowing = true
                        try {
                            fragment.playListSheet?.show(fragment.childFragmentManager, fragment.playListSheet?.tag ?: "playListBottomSheetForAddFavoriteHomeHighlight")
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            else -> {
                val reviewItem = target as ReviewItem
                val reviewAdapter = payload as ReviewAdapter
                // Only reviews whose post has an id notify the listener, with that id converted to
                // Int; any action other than 0 to 3 lands here.
                reviewItem.reviewPost?.id?.let {
                    reviewAdapter.listener?.onItemChanged(it.toInt(), reviewItem)
                }
            }
        }
    }
}
