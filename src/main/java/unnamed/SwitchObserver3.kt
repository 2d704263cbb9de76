/*
 * Handles LiveData updates for several screens through one Observer. switchId picks the branch,
 * which casts target to that branch's screen type and data to the payload type it expects. The
 * code that builds the observer fixes the pairing of switchId, target type and payload type; a
 * mismatch fails with a ClassCastException at the first cast. Any id outside 0–7 falls into the
 * SearchFragment branch. Branches that call requireContext, resources or cached views need the
 * fragment attached, with its view created, when the update arrives.
 */
package unnamed

import android.app.Dialog
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.prirafen.R
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.MovieFavoriteData
import com.prirafen.base.api.model.ReviewReactionResponse
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.api.model.UserInfo
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.playlist.PlayListBottomSheetFragment
import com.prirafen.mainapp.main.changepassword.ChangePasswordFragment
import com.prirafen.mainapp.main.detail.DetailFragment
import com.prirafen.mainapp.main.download.DownloadListFragment
import com.prirafen.mainapp.main.editprofile.EditProfileFragment
import com.prirafen.mainapp.main.favorites.FavoritesFragment
import com.prirafen.mainapp.main.profile.ProfileFragment
import com.prirafen.mainapp.main.reviews.ReviewsFragment
import com.prirafen.mainapp.main.search.SearchFragment
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Observer dùng chung cho nhiều màn hình; `switchId` chọn nhánh xử lý dữ liệu cho `target`.
 */
class SwitchObserver3(
    val target: Any,
    val switchId: Int
) : Observer<Any?> {

    /**
     * Generic element types are erased, so a cast to List<Nothing>? only checks that data is a
     * List or null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(data: Any?) {
        when (switchId) {

            0 -> {
                val mainActivity = target as MainActivity
                val list = data as List<Nothing>?
                if (list != null) {
                    // The bottom sheet is built once, with the select title and the activity's
                    // listener, and kept on the activity; later updates only replace its lists.
                    if (mainActivity.playListSheet == null) {
                        val str = mainActivity.getString(R.string.play_list_bottom_sheet_header_title_select)
                        mainActivity.playListSheet = PlayListBottomSheetFragment(str).apply {
                            this.listener = mainActivity.playListListener
                        }
                    }
                    mainActivity.playListSheet?.setPlayLists(list)
                }
            }

            1 -> {
                val fragment = target as ChangePasswordFragment
                val response = data as SuccessResponse
                // The loading dialog is dismissed before success is checked, so a failed response
                // also clears it and shows nothing else.
                fragment.mainActivity?.dismissLoadingDialog()
                if (response.success == true) {
                    val ctx = fragment.requireContext()
                    val dialog = Dialog(ctx)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    dialog.setContentView(R.layout.dialog_notice)
                    dialog.findViewById<TextView?>(ViewIds.title)?.text = fragment.getString(R.string.success_title)
                    dialog.findViewById<TextView?>(ViewIds.description)?.text = fragment.getString(R.string.change_password_success)
                    dialog.findViewById<TextView?>(ViewIds.ok_button)?.text = fragment.getString(R.string.ok)
                    // Back presses do not cancel the dialog, which leaves the ok button's listener
                    // as the way to close it.
                    dialog.setCancelable(false)
                    dialog.findViewById<TextView?>(ViewIds.ok_button)?.setOnClickListener(MultiClickListener(0, dialog, fragment))
                    dialog.show()
                }
            }

            2 -> {
                val fragment = target as DetailFragment
                val domains = data as List<Nothing>?
                if (domains != null) {
                    // Các giá trị dưới đây được đọc nhưng không được dùng.
                    fragment.getString(R.string.choose_server)
                    if (fragment.currentEpisodeIndex != null) {
                        fragment.movieViewModel.selectedServer?.title
                    }

                    // The servers are stored on the view model first, then handed to
                    // playFirstAvailableServer, and the server views are refreshed last.
                    fragment.movieViewModel.servers = domains
                    fragment.playFirstAvailableServer(domains, true)
                    fragment.refreshServers()
                }
            }

            3 -> {
                val fragment = target as DownloadListFragment
                val user = data as UserInfo?
                if (user != null) {
                    val avatarUrl = user.avatarUrl
                    if (avatarUrl != null) {
                        // The avatar and the frame load independently; when either URL is null,
                        // its image view keeps whatever it already showed.
                        Glide.with(fragment.requireContext()).load(avatarUrl)
                            .into(fragment.findCachedViewById(ViewIds.img_profile) as ShapeableImageView)
                    }
                }
                if (user != null) {
                    val frameUrl = user.avatarFrameUrl
                    if (frameUrl != null) {
                        Glide.with(fragment.requireContext()).load(frameUrl)
                            .into(fragment.findCachedViewById(ViewIds.img_avatar_frame) as ImageView)
                    }
                }
            }

            4 -> {
                val fragment = target as EditProfileFragment
                val response = data as SuccessResponse
                fragment.mainActivity?.dismissLoadingDialog()
                if (response.success == true) {
                    // On success, user info is fetched again with the device's Android id before
                    // the success dialog appears; a failed response only dismisses the loading
                    // dialog.
                    val info = fragment.getViewModel()
                    val ctx = fragment.requireContext()
                    val hwId = getAndroidId(ctx)
                    info.fetchUserInfo(hwId)
                    fragment.showSuccessDialog()
                }
            }

            5 -> {
                val fragment = target as FavoritesFragment
                val moviesData = data as MovieFavoriteData?
                val newMovies = moviesData?.data ?: ArrayList<ItemMovieData>()
                val page = moviesData?.currentPage ?: 0
                val total = moviesData?.totalItems ?: 0

                fragment.totalCount = total

                val label = fragment.findCachedViewById(ViewIds.total_anime) as TextView
                label.text = fragment.getString(R.string.total_anime_label, fragment.totalCount)

                // A pending reload empties the adapter and resets paging to page 0 before the new
                // page is merged, so the first page after a refresh replaces the old list instead
                // of being appended to it.
                if (fragment.shouldReload) {
                    fragment.shouldReload = false
                    val adapter = fragment.favoritesAdapter
                    if (adapter != null) {
                        adapter.movies.clear()
                        adapter.scrollPage = 0
                        adapter.lastPageReached = false
                        adapter.notifyDataSetChanged()
                    }
                }

                val adapter = fragment.favoritesAdapter
                if (adapter != null) {
                    // A page is merged only when its number differs from the adapter's current
                    // page, so a repeat of the same page is dropped. For example, with the adapter
                    // at page 2, a page 3 with 10 items is appended and scrollPage becomes 3,
                    // while an empty page 3 sets lastPageReached and leaves scrollPage at 2. From
                    // page 0, an empty page 1 still moves scrollPage to 1. loading is cleared only
                    // on the append path.
                    if (adapter.scrollPage != page) {
                        if (newMovies.isEmpty() && adapter.scrollPage != 0) {
                            adapter.lastPageReached = true
                        } else {
                            adapter.movies.addAll(newMovies)
                            adapter.scrollPage = page
                            adapter.loading = false
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            6 -> {
                val fragment = target as ProfileFragment
                val user = data as UserInfo?
                fragment.updateButtonVisibility()
                fragment.mainActivity?.dismissLoadingDialog()

                if (user != null) {
                    val avatarUrl = user.avatarUrl
                    if (avatarUrl != null) {
                        Glide.with(fragment)
                            .load(avatarUrl)
                            .placeholder(R.drawable.user_avatar_default)
                            .into(fragment.findViewCached(ViewIds.user_ava) as CircleImageView)
                    }
                }

                // A null user, or a null or blank frame URL, hides the frame view and gives the
                // avatar a border of the space_4 dimension; otherwise the frame is shown and the
                // border is removed.
                if (user?.avatarFrameUrl.isNullOrBlank()) {
                    (fragment.findViewCached(ViewIds.user_ava_frame) as ImageView).hide()
                    (fragment.findViewCached(ViewIds.user_ava) as CircleImageView).borderWidth = fragment.resources.getDimension(R.dimen.space_4).toInt()
                } else {
                    (fragment.findViewCached(ViewIds.user_ava_frame) as ImageView).show()
                    (fragment.findViewCached(ViewIds.user_ava) as CircleImageView).borderWidth = 0

                    // URLs ending in .gif (a case-sensitive match) are decoded through asGif, so
                    // the frame animates; any other URL loads as a still image.
                    if (user?.avatarFrameUrl?.endsWith(".gif") == true) {
                        // Khung động: nạp trực tiếp model vào builder dạng gif.
                        val builder = Glide.with(fragment).asGif()
                        builder.load(user?.avatarFrameUrl)
                        builder.into(fragment.findViewCached(ViewIds.user_ava_frame) as ImageView)
                    } else {
                        Glide.with(fragment).load(user?.avatarFrameUrl).into(fragment.findViewCached(ViewIds.user_ava_frame) as ImageView)
                    }
                }
            }

            7 -> {
                val fragment = target as ReviewsFragment
                val response = data as ReviewReactionResponse
                // The do-while(true), with a break at each step, works as an early-exit block that
                // runs once. A missing adapter, a missing id or no matching review ends the update
                // with no change.
                do {
                    val adapter = fragment.reviewAdapter ?: break
                    val parsedId = response.reviewPostId?.toInt() ?: break
                    val item = adapter.reviewItems.find { model -> model.reviewPost?.id == parsedId } ?: break
                    val pos = adapter.reviewItems.indexOf(item)
                    if (pos == -1) break

                    // Only the counts present in the response overwrite the item's counts; absent
                    // ones keep their current values.
                    response.totalLove?.let { item.reviewPost?.totalLove = it.toInt() }
                    response.totalLike?.let { item.reviewPost?.totalLike = it.toInt() }
                    response.totalDislike?.let { item.reviewPost?.totalDislike = it.toInt() }

                    // Passing the item as a payload asks the adapter to rebind just this row with
                    // that payload, rather than doing a full rebind.
                    adapter.notifyItemChanged(pos, item)
                    break
                } while (true)
            }

            else -> {
                val fragment = target as SearchFragment
                val history = data as List<Nothing>?
                if (history != null) {
                    // If the search history adapter has not been created yet, the update is
                    // dropped; a null list also leaves the adapter unchanged.
                    fragment.searchHistoryAdapter?.let { adapter ->
                        adapter.keyWords = history
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
