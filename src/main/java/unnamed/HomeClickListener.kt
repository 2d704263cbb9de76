/*
 * A click handler whose fixed index chooses the action. Index 0 opens the category 9 "show all"
 * screen using that section's title and its sort, type and filter values from the fragment. Any
 * other index opens the movie list for the movie type with "All".
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.prirafen.base.api.model.MovieData
import com.prirafen.mainapp.main.home.HomeFragment

class HomeClickListener(
    val fragment: HomeFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                // The title is read from the view when the click happens, so it reflects whatever
                // text the view shows at that moment.
                fragment.openShowAll(
                    fragment.findCachedView<TextView>(ViewIds.category_9_title).text.toString(),
                    fragment.category9Sort,
                    fragment.category9Type,
                    fragment.category9Filter
                )
            }
            else -> {
                fragment.openMovieList(MovieData.Companion.MovieType.MOVIE.type, "All")
            }
        }
    }
}
