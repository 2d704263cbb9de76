/*
 * Handles a row click for one of three adapters, chosen by an integer type code. Code 0 makes one
 * row the selected download in an EpisodeAdapter. Code 1 passes a delete request from a
 * DownloadListAdapter to its listener. Any other code passes a movie click from a MovieListAdapter
 * to its listener. The adapter and item are stored as loosely typed values and cast only when the
 * click happens, so a type code that does not match them throws ClassCastException.
 */
package unnamed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.Server

class AdapterClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val position: Int,
    val item: Any,
    val type: Int
) : View.OnClickListener {

    /**
     * Sets the type to 2, so listeners built with this constructor always take the
     * MovieListAdapter branch.
     */
    constructor(
        adapter: MovieListAdapter,
        item: ItemMovieData,
        position: Int
    ) : this(adapter, position, item, 2)

    override fun onClick(v: View?) {

        when (type) {

            // EpisodeAdapter
            0 -> {
                val episodeAdapter = adapter as EpisodeAdapter
                val server = item as Server

                val clickedPosition = position
                val previousPosition = episodeAdapter.selectedPosition

                // A value of -1 means no row was selected before. The flag is cleared only on a
                // different row: with row 2 selected, clicking row 5 clears episodes[2], and
                // clicking row 2 again changes nothing.
                if (previousPosition != -1 && previousPosition != clickedPosition) {
                    episodeAdapter.episodes[previousPosition].downloadSelected = false
                }

                episodeAdapter.selectedPosition = clickedPosition
                server.downloadSelected = true

                episodeAdapter.listener?.onServerSelected(server)
                // A full refresh redraws both the row that lost its flag and the row that just
                // gained it.
                episodeAdapter.notifyDataSetChanged()
            }

            // DownloadListAdapter
            1 -> {
                val downloadAdapter = adapter as DownloadListAdapter
                val video = item as DownloadVideoData

                downloadAdapter.listener?.onDeleteClick(video)
            }

            // MovieListAdapter
            else -> {
                val movieAdapter = adapter as MovieListAdapter
                val movie = item as ItemMovieData

                movieAdapter.listener?.onMovieClick(movie)
            }

        }
    }
}
