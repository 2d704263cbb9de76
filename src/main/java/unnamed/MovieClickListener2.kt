package unnamed

import android.view.View
import com.prirafen.base.api.model.ItemMovieData

/**
 * Chuyển sự kiện click trên một phim tới listener của adapter.
 */
class MovieClickListener2(
    val adapter: MovieListAdapter,
    val movie: ItemMovieData,
    // Không được sử dụng.
    position: Int
) : View.OnClickListener {

    /**
     * The listener is read at click time, so one set after binding still receives the click. With
     * no listener, the click is ignored.
     */
    override fun onClick(p0: View?) {
        adapter.let<MovieListAdapter, Unit> {
            val listener = it.listener
            if (listener != null) {
                val movie = movie
                listener.onMovieClick(movie)
            }
        }
    }
}
