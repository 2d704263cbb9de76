/*
 * Feeds LiveData values into a HomeFragment, with each instance updating one home section: watch
 * history, the category 11 row, or the featured and category blocks. Each branch casts the value
 * to its model and ignores null. It then appends the movies to the fragment's adapter and hides
 * the row when it has no items. The history branch also checks the fragment's shouldResetAdapter
 * flag and clears the adapter once before adding new data.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.prirafen.R
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.MovieCategory
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.MovieHistoriesData
import com.prirafen.mainapp.main.home.HomeFragment

// type selects which home section the observed value belongs to
class HomeDataObserver(private val fragment: HomeFragment, private val type: Int) :
    Observer<Any?> {

    override fun onChanged(response: Any?) {
        when (type) {
            0 -> {
                val data = response as MovieHistoriesData?
                if (data == null) return
                val category3Title = fragment.findCachedViewById(ViewIds.category_3_title) as TextView
                category3Title.text =
                    data.label ?: fragment.getString(R.string.movie_histories_default)

                val movies: List<ItemMovieData> = data.data ?: ArrayList()
                // The current page is passed to addMovies as dataSize, and a missing page counts
                // as 0.
                val dataSize = if (data.currentPage != null) data.currentPage!!.toInt() else 0

                // The flag is cleared first, so only the first value after it is set starts from
                // an empty adapter. notifyDataSetChanged then redraws the emptied list before the
                // new movies are added.
                if (fragment.shouldResetAdapter) {
                    fragment.shouldResetAdapter = false
                    val adapter = fragment.historyAdapter
                    if (adapter != null) {
                        adapter.movies.clear()
                        adapter.currentPage = 0
                        adapter.endReached = false
                        adapter.notifyDataSetChanged()
                    }
                }

                fragment.historyAdapter?.addMovies(movies, dataSize)
                // A missing adapter counts as zero items, so both the section and its show-all
                // button are hidden.
                val isItemCountZero = (fragment.historyAdapter?.itemCount ?: 0) == 0
                val recyclerView =
                    fragment.findCachedViewById(ViewIds.category_3) as ConstraintLayout
                MiscUtils.setHiddenIf(recyclerView, isItemCountZero)
                val showAllButton =
                    fragment.findCachedViewById(ViewIds.category_3_btn_show_all) as ImageView
                MiscUtils.setHiddenIf(showAllButton, isItemCountZero)

            }
            1 -> {
                val data = response as MovieData?
                if (data == null) return
                val category11Title = fragment.findCachedViewById(ViewIds.category_11_title) as TextView
                category11Title.text =
                    data.label ?: fragment.category11DefaultLabel
                // The fragment's end-reached state is copied to the adapter before the new page is
                // added.
                fragment.category11Adapter?.endReached = fragment.category11EndReached
                val movies: List<ItemMovieData> = data.data ?: ArrayList()
                val dataSize = if (data.currentPage != null) data.currentPage!!.toInt() else 0
                fragment.category11Adapter?.addMovies(movies, dataSize)
                val isItemCountZero = (fragment.category11Adapter?.itemCount ?: 0) == 0
                val recyclerView =
                    fragment.findCachedViewById(ViewIds.category_11) as ConstraintLayout
                MiscUtils.setHiddenIf(recyclerView, isItemCountZero)
                val category11ShowAllButton =
                    fragment.findCachedViewById(ViewIds.category_11_btn_show_all) as ImageView
                // This button is hidden when category11HasMore is true, not by item count as the
                // row is.
                MiscUtils.setHiddenIf(category11ShowAllButton, fragment.category11HasMore)
            }
            else -> {
                // Any other type treats the value as the category list through an unchecked cast.
                // Featured items are bound first, then categories are bound against the view
                // model's current category data, or an empty list if none has arrived.
                val data = response as List<MovieCategory>?
                if (data == null) return
                fragment.bindFeatured(data)
                val categories = fragment.homeViewModel.categoryData.value?.data ?: ArrayList()
                fragment.bindCategories(data, categories)
            }
        }
    }
}
