/*
 * Updates one home screen section each time its observed movie data changes, and ignores null
 * data. Section types 0 and 1 feed the category 4 and category 8 lists: each sets the title,
 * passes the page to the adapter and hides the section when it has no items. Any other type fills
 * the highlight banner with a random movie, shows either ranking text and icon or a joined
 * category list, binds the click handlers and schedules banner rotation. When that data has no
 * movies, the favorite categories are applied instead.
 */
package unnamed

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.prirafen.R
import com.prirafen.base.api.model.MovieData
import com.prirafen.mainapp.main.home.HomeFragment

class HomeSectionObserver(private val fragment: HomeFragment, private val sectionType: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {

        when (sectionType) {
            // Category 4 list: the fragment's default label is used when the data has none.
            0 -> {
                (t as MovieData?)?.let { data ->
                    fragment.requireView().findViewById<TextView>(R.id.category_4_title).text = data.label ?: fragment.category4DefaultLabel
                    // The end flag is copied before the movies are added, and a missing page
                    // number is passed as 0.
                    fragment.category4Adapter?.endReached = fragment.category4EndReached
                    fragment.category4Adapter?.addMovies(data.data ?: ArrayList(), data.currentPage ?: 0)

                    // Hidden when the adapter is missing or still has no items after the add.
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.category_4).setHiddenIf(
                        (fragment.category4Adapter?.itemCount ?: 0) == 0 )

                    // The show-all button is hidden whenever category4ShowAll is true.
                    fragment.requireView().findViewById<ImageView>(R.id.category_4_btn_show_all)
                        .setHiddenIf(fragment.category4ShowAll)
                }
            }
            // Same steps as section 0, for the category 8 views and adapter.
            1 -> {
                (t as MovieData?)?.let { data ->
                    fragment.requireView().findViewById<TextView>(R.id.category_8_title).text = data.label ?: fragment.category8DefaultLabel
                    fragment.category8Adapter?.endReached = fragment.category8EndReached
                    fragment.category8Adapter?.addMovies(data.data ?: ArrayList(), data.currentPage ?: 0)
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.category_8).setHiddenIf(
                        (fragment.category8Adapter?.itemCount ?: 0) == 0
                    )
                    fragment.requireView().findViewById<ImageView>(R.id.category_8_btn_show_all)
                        .setHiddenIf(fragment.category8ShowAll)
                }
            }
            else -> {
                (t as MovieData?)?.let { data ->
                    val movies = data.data ?: ArrayList()
                    // With no movies there is nothing to highlight, so the current favorite
                    // categories, if loaded, are applied instead.
                    if (movies.isEmpty()) {
                        fragment.homeViewModel.favoriteCategories.value?.let { fragment.applyCategories(it) }
                    } else {
                        // random() throws on an empty list, which the check above rules out.
                        fragment.highlightItem = movies.random()
                        fragment.requireView().findViewById<TextView>(R.id.highlight_anime_name).text =
                            fragment.highlightItem?.movieName ?: ""

                        // Ranking types 1 and 2 show the movie's position and a ranking label;
                        // other types show its categories.
                        if (fragment.rankingType == 1 || fragment.rankingType == 2) {
                            // The rank is 1-based, so the third movie gives 3; indexOf finds the
                            // first equal element, so with duplicates the earlier position is
                            // shown.
                            val rank = movies.indexOf(fragment.highlightItem) + 1

                            // Without a label, type 1 uses the top ranking text and type 2 the
                            // weekly one; the else branch cannot be reached inside this if.
                            val label = data.label ?: when (fragment.rankingType) {
                                1 -> fragment.getString(R.string.top_ranking_all_default)
                                2 -> fragment.getString(R.string.weekly_ranking_all_default)
                                else -> fragment.getString(R.string.top_ranking_all_default)
                            }

                            // Formats the rank and label into the banner description.
                            val detail = fragment.getString(R.string.highlight_banner_ranking_desc, rank, label)

                            // Type 1 gets the top-10 icon, type 2 the weekly tag.
                            val icon = if (fragment.rankingType == 1) R.drawable.ic_top_10 else R.drawable.top_weekly_tag

                            fragment.requireView().findViewById<ImageView>(R.id.top_ranking_tag).also {
                                it.setImageResource(icon)
                                it.show()
                            }

                            fragment.requireView().findViewById<TextView>(R.id.highlight_top_detail).also {
                                it.text = detail
                            }
                        } else {
                            // Stays empty when the movie has no categories.
                            var detail = ""
                            fragment.highlightItem?.let { h ->
                                val categories = h.categories ?: ArrayList()
                                if (categories.isNotEmpty()) {
                                    // Joins the categories with '・', so [Action, Drama, Comedy]
                                    // gives 'Action・Drama・Comedy'.
                                    detail = if (categories.size == 1) {
                                        categories[0]
                                    } else {
                                        var temp = categories[0]
                                        for (i in 1 until categories.size) {
                                            temp += "・${categories[i]}"
                                        }
                                        temp
                                    }
                                }
                            }
                            // The ranking tag is hidden because no rank is shown in this branch.
                            fragment.requireView().findViewById<ImageView>(R.id.top_ranking_tag).hide()

                            fragment.requireView().findViewById<TextView>(R.id.highlight_top_detail).also {
                                it.text = detail
                            }
                        }

                        fragment.highlightItem?.let {
                            // The thumbnail is loaded only when present, with the placeholder
                            // shown while it loads.
                            it.thumbnail?.let { thumbnail ->
                                Glide.with(fragment.requireContext()).load(thumbnail).placeholder(R.drawable.placeholder_vertical).into(
                                    fragment.requireView().findViewById<ImageView>(R.id.highlight_banner)
                                )
                            }

                            // Favorites show the pink heart, others the add icon; a null
                            // isFavorite counts as not favorite.
                            fragment.requireView().findViewById<ImageView>(R.id.ic_button_watch_list).setImageResource(
                                if (it.isFavorite == true) R.drawable.ic_favorite_pink_36 else R.drawable.ic_add
                            )

                        }

                        // The handlers are rebuilt on every update so they hold the movie just
                        // picked.
                        fragment.requireView().findViewById<ImageView>(R.id.highlight_banner).setOnClickListener(
                            ClickActionHandler(fragment, fragment.highlightItem, 1)
                        )

                        fragment.requireView().findViewById<LinearLayout>(R.id.highlight_button_add_watchlist).setOnClickListener(
                            ReviewActionClickListener(3, fragment.highlightItem, fragment)
                        )

                        fragment.requireView().findViewById<RelativeLayout>(R.id.highlight_button_play).setOnClickListener(
                            PlayClick(2, fragment.highlightItem, fragment)
                        )

                        fragment.requireView().findViewById<LinearLayout>(R.id.highlight_button_detail).setOnClickListener(
                            MultiClickListener(4, fragment, fragment.highlightItem)
                        )

                        // Runs the fragment's rotate runnable after 60000 ms, one minute; each
                        // non-empty update posts it again.
                        fragment.bannerView.postDelayed(fragment.rotateRunnable, 60000)
                    }
                }
            }
        }
    }
}
