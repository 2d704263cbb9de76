/*
 * Observes filter results for a FilterFragment: type 0 applies a loaded movie page to the category
 * section, and any other type only clears the filtered adapter's loading flag.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.prirafen.R
import com.prirafen.base.api.model.MovieData
import com.prirafen.mainapp.main.filter.FilterFragment

class FilterDataObserver(private val fragment: FilterFragment, private val observerType: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(observerType){
            0->{
                // A null value is ignored entirely, leaving the title, list and visibility
                // unchanged.
                val movieData = t as MovieData?
                if(movieData!=null){
                    fragment.mCategoryTitle = movieData.label ?: fragment.getCategoryTitle(fragment.typeFilter)
                    (fragment.findCachedViewById(R.id.category_3_title) as TextView).text = fragment.mCategoryTitle;

                    // The end-reached flag is copied from the fragment before addMovies receives
                    // the page.
                    fragment.moviesAdapter?.endReached = fragment.loadingEndReachedList
                    // Missing data counts as an empty list, and a missing page counts as page 0.
                    val movies = movieData.data?: arrayListOf()
                    val currentPage = movieData.currentPage ?: 0
                    fragment.moviesAdapter?.addMovies(movies,currentPage)
                    // With no adapter the count reads as 0, so the section is hidden.
                    val isEmptyList = (fragment.moviesAdapter?.itemCount?:0)==0;
                    (fragment.findCachedViewById(R.id.category_3) as ConstraintLayout).setHiddenIf(isEmptyList)

                    (fragment.findCachedViewById(R.id.category_3_btn_show_all) as ImageView).setHiddenIf(fragment.isEndReachWithOutLabel)

                    fragment.startLoadingAds(fragment.typeFilter,movieData)
                }
            }
            else -> {
                fragment.filteredMoviesAdapter?.isLoading = false
            }
        }
    }
}
