/*
 * Handles see-all clicks on the home screen: type 0 opens the category 8 list under its on-screen
 * title and limits, and any other type opens all shows.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.prirafen.R
import com.prirafen.base.api.model.MovieData
import com.prirafen.mainapp.main.home.HomeFragment

class HomeCategoryClickListener(private val fragment: HomeFragment,private val categoryType : Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(categoryType){
            0->{
                // The title is read from the view at click time.
                fragment.openShowAll((fragment.findCachedViewById(R.id.category_8_title) as TextView).text.toString(),fragment.categoryId8Type16Limit,fragment.categoryId8Type8Limit,fragment.categoryId8)
            }
            else->{
                fragment.onSeeAllClick(MovieData.Companion.MovieType.SHOWS.type,"All")
            }
        }
    }
}
