/*
 * Routes a click on a movie item to one of two handlers chosen by kind: kind 0 opens the movie
 * detail through the FilterFragment's main activity, and any other kind passes the movie to the
 * ReviewAdapter's listener.
 */
package unnamed

import android.view.View
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.mainapp.main.filter.FilterFragment

class MovieClickListener(
    val target: Any?,
    val movie: ItemMovieData,
    val kind: Int
): View.OnClickListener {

    override fun onClick(v: View) {

        when (kind) {

            0 -> {

                // target must match kind, because a null or other-typed target makes this cast
                // throw; a null mainActivity silently drops the click.
                val fragment = target as FilterFragment

                fragment.mainActivity?.let { mainActivity ->

                    mainActivity.showMovieDetail(movie)
                }
            }

            else -> {

                // Any non-zero kind lands here, and a null listener drops the click.
                val adapter = target as ReviewAdapter

                adapter.listener?.let { listener ->

                    listener.onMovieClick(movie)
                }
            }
        }
    }
}
