/*
 * A LiveData observer that fills one of three movie sections on HomeFragment each time new
 * MovieData arrives. Each branch sets the section title and copies the fragment's end-reached flag
 * to that section's adapter. It then adds the page of movies and calls setHiddenIf on the section
 * layout with whether the adapter is now empty. Last, it calls setHiddenIf on the show-all button
 * with the fragment's flag for that section.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.prirafen.R
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.MovieData
import com.prirafen.mainapp.main.home.HomeFragment

// type picks the home section: 0 = category 5, 1 = category 9, anything else = category 2
class HomeCategoryObserver(val fragment: HomeFragment, val type: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (type) {
            0 -> {
                // A null value returns before any view changes, while a non-null value that is not
                // MovieData makes this cast throw ClassCastException.
                val movieData = data as MovieData? ?: return
                val title = fragment.findCachedViewById(R.id.category_5_title) as TextView
                // The label sent with the data wins, and the fragment's stored category5Title is
                // used only when label is null.
                title.text = (movieData.label ?: fragment.category5Title)
                // With a null adapter, the ?. calls skip both this assignment and addMovies.
                fragment.category5Adapter?.endReached = fragment.category5EndReached
                // A missing data list becomes an empty list and a missing currentPage becomes page
                // 0, so addMovies always gets non-null arguments.
                fragment.category5Adapter?.addMovies(movieData.data ?: ArrayList<ItemMovieData>(), movieData.currentPage ?: 0)
                // The count is taken after the add. A null adapter reads as 0 through the elvis
                // fallback, so for example no adapter, or an adapter still holding 0 items, gives
                // isEmpty true.
                val isEmpty = (fragment.category5Adapter?.itemCount ?: 0) == 0
                (fragment.findCachedViewById(R.id.category_5) as ConstraintLayout).setHiddenIf(isEmpty)
                (fragment.findCachedViewById(R.id.category_5_btn_show_all) as ImageView).setHiddenIf(fragment.category5ShowAllHidden)
            }

            // Same steps as branch 0, using the category9 fields and the category_9 view ids.
            1 -> {
                val movieData = data as MovieData? ?: return
                val title = fragment.findCachedViewById(R.id.category_9_title) as TextView
                title.text = (movieData.label ?: fragment.category9Title)
                fragment.category9Adapter?.endReached = fragment.category9EndReached
                fragment.category9Adapter?.addMovies(movieData.data ?: ArrayList<ItemMovieData>(), movieData.currentPage ?: 0)
                val isEmpty = (fragment.category9Adapter?.itemCount ?: 0) == 0
                (fragment.findCachedViewById(R.id.category_9) as ConstraintLayout).setHiddenIf(isEmpty)
                (fragment.findCachedViewById(R.id.category_9_btn_show_all) as ImageView).setHiddenIf(fragment.category9ShowAllHidden)
            }

            else -> {
                // Same steps again, using the category2 fields and the category_2 view ids.
                val movieData = data as MovieData? ?: return
                val title = fragment.findCachedViewById(R.id.category_2_title) as TextView
                title.text = (movieData.label ?: fragment.category2Title)
                fragment.category2Adapter?.endReached = fragment.category2EndReached
                fragment.category2Adapter?.addMovies(movieData.data ?: ArrayList<ItemMovieData>(), movieData.currentPage ?: 0)
                val isEmpty = (fragment.category2Adapter?.itemCount ?: 0) == 0
                (fragment.findCachedViewById(R.id.category_2) as ConstraintLayout).setHiddenIf(isEmpty)
                (fragment.findCachedViewById(R.id.category_2_btn_show_all) as ImageView).setHiddenIf(fragment.category2ShowAllHidden)
            }
        }
    }
}
