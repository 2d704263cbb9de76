/*
 * Handles clicks for episode rows and movie rows, chosen by the type code. Code 0 makes the
 * clicked episode the only selected one in an EpisodeListAdapter and reports it to the adapter's
 * listener with an index offset by pageIndex. Every other code passes the movie to the
 * MovieAdapter's listener.
 */
package unnamed

import android.view.View

import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.Server

/**
 * Argument order depends on type: type 0 is Server then EpisodeListAdapter, the others adapter then
 * ItemMovieData.
 */
class ItemClickListener3(
    val position: Int,
    val first: Any,
    val second: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (type) {

            // EpisodeListAdapter
            0 -> {
                val server = first as Server
                val episodeAdapter = second as EpisodeListAdapter

                // If the server has no serverData, the click does nothing at all: the selection,
                // the callback and the refresh are all skipped.
                val serverData = server.serverData ?: return

                val clickedPosition = position
                val previousPosition = episodeAdapter.selectedPosition

                // A value of -1 means no earlier selection. Clicking the row that is already
                // selected keeps its flag set.
                if (previousPosition != -1 && previousPosition != clickedPosition) {
                    episodeAdapter.episodes[previousPosition].selected = false
                }

                episodeAdapter.selectedPosition = clickedPosition

                server.selected = true

                // pageIndex plus the clicked position gives the index used both for serverAt and
                // for the listener. For example, pageIndex 20 and position 3 give 23.
                val selectedServer = episodeAdapter.serverAt(episodeAdapter.pageIndex + clickedPosition)
                episodeAdapter.listener?.onEpisodeSelected(
                    server,
                    serverData,
                    episodeAdapter.pageIndex + clickedPosition,
                    selectedServer
                )

                episodeAdapter.notifyDataSetChanged()
            }

            // MovieAdapter
            1 -> {
                val movieAdapter = first as MovieAdapter
                val itemMovie = second as ItemMovieData

                movieAdapter.listener?.onMovieClick(itemMovie)
            }

            // MovieAdapter
            else -> {
                // This branch is the same as type 1, so any code other than 0 is handled as a
                // movie click.
                val movieAdapter = first as MovieAdapter
                val itemMovie = second as ItemMovieData

                movieAdapter.listener?.onMovieClick(itemMovie)
            }

        }
    }
}
