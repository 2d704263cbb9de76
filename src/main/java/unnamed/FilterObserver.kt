/*
 * Observes one of a filter fragment's data streams. Type 0 treats each value as movie data, and
 * any other type treats it as an error. Movie data sets the category title, adds the page's movies
 * to dao, hides the category when dao holds no items, and reports the load back to the fragment.
 * An error only clears the adapter's loading flag.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.prirafen.R
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.MovieData
import com.prirafen.mainapp.main.filter.FilterFragment

class FilterObserver(private val fragment: FilterFragment, private val type: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                t as MovieData?
                t ?: return
                fragment.apply {
                    // With no label in the response, the name of typeFilter is used.
                    categoryLabel = t.label ?: getCategoryName(typeFilter)
                    (findViewById(R.id.category_2_title) as TextView).text = categoryLabel

                    dao?.endReached = categoryEndReached
                    val items = t.data ?: arrayListOf()
                    // A missing page number counts as page 0, and missing data counts as an empty
                    // list.
                    val currentPage = t.currentPage ?: 0
                    dao?.addMovies(items, currentPage)
                    // A null dao counts as zero items, so the category is hidden.
                    val noRecords = (dao?.itemCount ?: 0) == 0
                    (findViewById(R.id.category_2) as ConstraintLayout).setHiddenIf(noRecords)
                    (findViewById(R.id.category_2_btn_show_all) as ImageView).setHiddenIf(hideShowAll)
                    onCategoryLoaded(typeFilter, t)
                }
            }
            else -> {
                t as Error?
                fragment.moviesAdapter?.isLoading = false
            }
        }
    }
}
