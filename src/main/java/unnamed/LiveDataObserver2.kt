/*
 * One LiveData observer serves several screens: type picks how the new value is handled and what
 * target is cast to, so the two must match. Type 0 rebuilds the main activity's topic list and
 * subscribes to it. Type 1 loads a banner ad when allowed. Any other type fills the filter
 * screen's fourth category section from a MovieData.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.prirafen.base.api.model.MovieData
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.download.DownloadListFragment
import com.prirafen.mainapp.main.filter.FilterFragment

class LiveDataObserver2(val target: Any, val type: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (type) {
        0 -> {
            val mainActivity = target as MainActivity
            // A null or empty list leaves movieTopics unchanged and subscribes to nothing.
            val data = data as List<Int>?
            if (data?.isNotEmpty() == true) {
                // The list is copied from the saved topic onward, or from the start if the saved
                // topic is absent. For example, data [5, 7, 9] with 7 saved gives [7, 9]; with 4
                // saved, index -1 becomes 0 and all three are kept.
                var index = data.indexOf(
                    mainActivity.viewModel.preferences.preferences.getInt(
                        "user_subscribe_running_movie_topic",
                        0,
                    ),
                )
                if (index == -1) {
                    index = 0
                }

                mainActivity.run {
                    // The list is cleared first, so topics from an earlier emission do not remain.
                    movieTopics.clear()
                    for (i in index until data.size) {
                        movieTopics.add(data[i])
                    }
                }

                mainActivity.subscribeMovieTopics()
            }
        }
        1 -> {
            val downloadListFragment = target as DownloadListFragment
            // The ad loads only when the value is true and the view model's ad data has
            // applovinData; a null value counts as false.
            if (data as Boolean? == true &&
                downloadListFragment.viewModel.adData.value?.applovinData != null
            ) {
                downloadListFragment.run {
                    bannerAd?.loadAds()
                }
            }
        }
        else -> {
            val filterFragment = target as FilterFragment
            val data = data as MovieData?
            if (data != null) {
                with(filterFragment) {
                    // A null label falls back to a label derived from typeFilter.
                    categoryLabel = data.label ?: fallbackLabel(typeFilter)
                    requireView().findViewById<TextView>(ViewIds.category_4_title).text = categoryLabel
                    adapter?.endReached = hasMore
                    val movies = data.data ?: arrayListOf()
                    // A missing currentPage is passed to the adapter as page 0.
                    val page = data.currentPage?.toInt() ?: 0

                    adapter?.addMovies(movies, page)

                    // A null adapter counts as zero items, so the section is hidden.
                    val isEmpty = (adapter?.itemCount ?: 0) == 0
                    requireView().findViewById<ConstraintLayout>(ViewIds.category_4)
                        .setHiddenIf(isEmpty)
                    requireView().findViewById<ImageView>(ViewIds.category_4_btn_show_all)
                        .setHiddenIf(showAll)

                    // updateCategory runs last, after the label, adapter and visibility have been
                    // updated from the same data.
                    updateCategory(typeFilter, data)
                }
            }
        }
        }
    }
}
