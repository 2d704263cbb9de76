/*
 * Applies a LiveData value to the screen that kind selects, casting target and value to that
 * screen's types and then updating its views, adapters or flags. Kinds 0 to 6 each name one
 * screen, and every other kind is handled as the store screen. A target or value of the wrong type
 * throws ClassCastException when the first value arrives, not at construction. Most branches
 * ignore a null value, but kind 0 needs a non-null Boolean, and kinds 1 and 5 still hide their
 * loading indicator on null.
 */
package unnamed

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.prirafen.R
import com.prirafen.base.api.model.CheckMovieResponse
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.ShopAvatarData
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment
import com.prirafen.mainapp.main.download.DownloadListFragment
import com.prirafen.mainapp.main.favorites.FavoritesFragment
import com.prirafen.mainapp.main.filter.FilterFragment
import com.prirafen.mainapp.main.login.LoginFragment
import com.prirafen.mainapp.main.search.SearchFragment
import com.prirafen.mainapp.main.store.StoreFragment

/**
 * Observer shared by several screens; [kind] selects which screen's handler runs on [target].
 */
class LiveDataObserver(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                val connected = value as Boolean
                if (!connected) {
                    // Only a failed ad config load retries it, 30000 ms (30 s) later. Each false
                    // posts another one, and nothing here cancels earlier ones.
                    activity.handler.postDelayed(
                        DelayedRetry(activity, 16),
                        30000L
                    )
                }
            }
            1 -> {
                val fragment = target as CreateReviewPostFragment
                val result = value as CheckMovieResponse?
                fragment.requireView().findViewById<ProgressBar>(R.id.search_loading).hide()
                // A null result leaves every panel untouched; only the search_loading spinner
                // above has been hidden.
                result?.let {
                    // Only valid == true shows the result panel; any other value takes the error
                    // branch below.
                    if (it.valid == true) {
                        fragment.requireView().findViewById<TextView>(R.id.tv_search_anime_error)
                            .hide()
                        fragment.requireView().findViewById<TextView>(R.id.tv_search_desc).hide()
                        fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_search_result)
                            .show()
                        fragment.requireView().findViewById<TextView>(R.id.tv_movie_name).text =
                            it.movie?.movieName ?: ""
                        // Without a thumbnail, movie_banner keeps its earlier image; with one,
                        // placeholder_vertical shows while loading and again if loading fails.
                        it.movie?.thumbnail?.let { img ->
                            Glide.with(fragment.requireContext())
                                .load(img)
                                .placeholder(
                                    ContextCompat.getDrawable(
                                        fragment.requireContext(),
                                        R.drawable.placeholder_vertical
                                    )
                                )
                                .error(
                                    ContextCompat.getDrawable(
                                        fragment.requireContext(),
                                        R.drawable.placeholder_vertical
                                    )
                                )
                                .into(fragment.requireView().findViewById<ImageView>(R.id.movie_banner))
                        }

                        // A missing movie id is stored as -1, and selectedRating is set before
                        // updatePostButtonState so that call sees the new value.
                        fragment.selectedRating = it.movie?.id ?: -1
                        fragment.updatePostButtonState()

                    } else {
                        // An absent invalidMessage shows as empty text, the search description
                        // comes back and the result panel hides.
                        fragment.requireView().findViewById<TextView>(R.id.tv_search_anime_error)
                            .text = it.invalidMessage ?: ""
                        fragment.requireView().findViewById<TextView>(R.id.tv_search_anime_error)
                            .show()
                        fragment.requireView().findViewById<TextView>(R.id.tv_search_desc)
                            .show()
                        fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_search_result)
                            .hide()
                    }
                }
            }
            2 -> {
                val fragment = target as DownloadListFragment
                // The value may be null; only true loads the banner, and a null bannerAd skips the
                // call.
                val result = value as Boolean?
                if (result == true) {
                    fragment.bannerAd?.loadUnityBanner()
                }
            }
            3 -> {
                val fragment = target as FavoritesFragment
                val result = value as Boolean?
                if (result == true) {
                    // Same rule as kind 2, with adBannerManager as the holder.
                    fragment.adBannerManager?.loadUnityBanner()
                }
            }
            4 -> {
                val fragment = target as FilterFragment
                val result = value as MovieData?
                result?.let {
                    // A missing label falls back to titleForCategory(typeFilter), and the result
                    // is kept in categoryTitle before it is shown.
                    fragment.categoryTitle = it.label ?: fragment.titleForCategory(fragment.typeFilter)
                    fragment.requireView().findViewById<TextView>(R.id.category_6_title).text =
                        fragment.categoryTitle
                    // endReached reaches the adapter before addMovies; missing data adds an empty
                    // list and a missing page number is passed as 0.
                    fragment.category6Adapter?.endReached = fragment.endReached
                    fragment.category6Adapter?.addMovies(
                        it.data ?: arrayListOf(),
                        it.currentPage ?: 0
                    )
                    // A null adapter counts as 0 items, so the block is hidden, as it is when the
                    // adapter holds none.
                    val hide = (fragment.category6Adapter?.itemCount ?: 0) == 0
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.category_6)
                        .setHiddenIf(hide)
                    // The show-all button follows hideShowAll independently of the item count.
                    fragment.requireView().findViewById<ImageView>(R.id.category_6_btn_show_all)
                        .setHiddenIf(fragment.hideShowAll)
                    // onCategoryLoaded is called last, after the title, adapter and visibility
                    // have been updated.
                    fragment.onCategoryLoaded(fragment.typeFilter, it)
                }
            }
            5 -> {
                val fragment = target as LoginFragment
                val res = value as Error?
                fragment.mainActivity?.dismissLoadingDialog()
                if (res != null) {
                    fragment.mainActivity?.showErrorDialog(res)
                }
            }
            6 -> {
                val fragment = target as SearchFragment
                val visible = value as Boolean?
                visible?.let {
                    fragment.movieDetailBottomSheet?.showPlayButtons = it
                }
            }
            else -> {
                val fragment = target as StoreFragment
                val result = value as ShopAvatarData?
                result?.let {
                    // setAvatars runs only when data is present; the upload text below is updated
                    // either way.
                    it.data?.let { data ->
                        fragment.avatarAdapter?.setAvatars(data)
                    }
                    // A missing changePrice counts as 500, so the text reads Spent <b>500
                    // coins</b> to upload your avatar.
                    val price = it.changePrice ?: 500

                    val string = buildString {
                        append("Spent <b>")
                        append(price)
                        append(" coins</b> to upload your avatar.")
                    }
                    // The built string carries a <b> tag, which is why it passes through fromHtml
                    // before display.
                    fragment.requireView().findViewById<TextView>(R.id.upload_description).text =
                        string.fromHtml()
                }
            }
        }
    }
}
