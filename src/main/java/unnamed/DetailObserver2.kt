/*
 * Reacts to LiveData values for the detail screen, casting each one according to type. Type 0
 * treats the value as an ads flag and, when true, hides the banner and tears down both ad
 * managers. Any other type treats it as movie details: it fills the banner image, favorite icon
 * and text views, showing a missing rate as 6.5, then restarts paging and requests a page through
 * movieViewModel.fetchPage.
 */
package unnamed

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.prirafen.R
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.MovieDetailData
import com.prirafen.mainapp.main.detail.DetailFragment

//Observer for the detail screen: type 0 handles the ads flag, any other type handles the movie details
class DetailObserver2(val fragment: DetailFragment, val type: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Any type other than 0 takes the movie branch; there a null value skips the banner step
        // and then throws NullPointerException at the isFavorite check.
        when(type) {
            // A null or false flag changes nothing, and a non-Boolean value makes the cast throw
            // ClassCastException.
            0 -> {
                //Once the flag is true, hide the banner container and release the ad managers
                if ((t as Boolean?) == true) {
                    (fragment.findCachedViewById(ViewIds.banner_ad_container) as RelativeLayout?)?.hide()
                    // Either manager may be null, in which case its call is skipped.
                    fragment.bannerAdManager?.destroy()
                    fragment.interstitialAdManager?.release()
                }
            }
            else -> {
                //Update the UI with the received movie details
                val movie = t as MovieDetailData?
                movie?.thumbnail?.let { thumbnail ->
                    if (fragment.detailViewModel.episodeListLiveData.value != true) {
                        //Use the thumbnail of the movie as the banner image
                        Glide.with(fragment.requireContext()).load(thumbnail)
                            .into(fragment.findCachedViewById(ViewIds.image_banner) as ImageView)
                        (fragment.findCachedViewById(ViewIds.image_banner) as ImageView).setHiddenIf(false)
                    }
                }

                //Show the favorite icon depending on whether the movie is a favorite
                val iconFavoriteDrawable =
                    if (movie!!.isFavorite == true) R.drawable.ic_favorite_pink_36 else R.drawable.ic_add
                (fragment.findCachedViewById(ViewIds.icon_favorite) as ImageView)
                    .setImageResource(iconFavoriteDrawable)

                //Load up movie details, movie name, movie category, movie view count etc.
                (fragment.findCachedViewById(ViewIds.tv_title_movie) as TextView).text =
                    movie.movieName ?: ""
                // Joins categories with commas, skipping nulls and letting a blank start be
                // replaced; e.g. [null, "Action", null, "Drama"] goes "" then "Action", stays,
                // then "Action, Drama".
                var genre = ""
                // With a null categories list, genre stays empty in both genre views.
                movie.categories?.forEach { category ->
                    genre = if (genre.isBlank()) category ?: "" else if (category == null) genre else "$genre, $category"
                }

                (fragment.findCachedViewById(ViewIds.tv_view_count) as TextView).setText(
                    fragment.getString(
                        R.string.view_count_format,
                        formatCount(movie.viewCount)
                    )
                )
                (fragment.findCachedViewById(ViewIds.tv_rate) as TextView).setText(
                    fragment.getString(
                        R.string.rate_star,
                        movie.rate ?: 6.5f
                    )
                )
                (fragment.findCachedViewById(ViewIds.tv_movie_genre) as TextView).text = genre
                (fragment.findCachedViewById(ViewIds.tv_movie_name) as TextView).text =
                    movie.movieName ?: ""
                (fragment.findCachedViewById(ViewIds.tv_description) as TextView).text =
                    movie.plotSummary ?: ""
                (fragment.findCachedViewById(ViewIds.tv_movie_type) as TextView).text =
                    movie.movieType ?: ""
                (fragment.findCachedViewById(ViewIds.tv_genre) as TextView).text = genre
                (fragment.findCachedViewById(ViewIds.tv_release) as TextView).text =
                    movie.yearReleased?.toString() ?: ""
                val movieSubType = movie.subType
                // Only a sub type equal to the DUB type ignoring case, e.g. "dub", shows eng_dub;
                // null or anything else shows eng_sub.
                val subType = if (movieSubType != null &&
                    movieSubType.equals(MovieData.Companion.SubType.DUB.type, ignoreCase = true))
                    fragment.getString(R.string.eng_dub)
                else
                    fragment.getString(R.string.eng_sub)
                (fragment.findCachedViewById(ViewIds.tv_sub_type) as TextView).text = subType
                (fragment.findCachedViewById(ViewIds.tv_status) as TextView).text =
                    movie.status ?: ""
                (fragment.findCachedViewById(ViewIds.tv_other_name) as TextView).text =
                    movie.otherName ?: ""

                // Each details update resets paging to page 1 with 40 items before fetching, so no
                // earlier paging position is carried over.
                fragment.startPage = 1
                fragment.pageSize = 40
                // The id comes from detailViewModel.movieId, not from the received movie object.
                fragment.movieViewModel.fetchPage(
                    fragment.detailViewModel.movieId,
                    fragment.startPage,
                    fragment.pageSize
                )
            }
        }
    }

}
