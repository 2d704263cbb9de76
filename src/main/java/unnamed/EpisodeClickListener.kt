/*
 * Handles a tap on an episode in EpisodeListAdapter by moving the single selection from the old
 * position to this one. It then passes the server, its streaming data, the page-offset index and
 * the adapter's episode at that index to the adapter's listener, and redraws the whole list.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.base.api.model.Server

class EpisodeClickListener(
    server: Server,
    adapter: EpisodeListAdapter,
    position: Int
) : View.OnClickListener {
    val server: Server
    val adapter: EpisodeListAdapter
    val position: Int

    init {
        this.server = server
        this.adapter = adapter
        this.position = position
    }

    override fun onClick(v: View) {
        // A server without serverData is ignored, so the selection stays unchanged.
        val streamingData = server.serverData ?: return

        // Reset previous selected position
        val prevSelectedPosition = adapter.selectedPosition
        if (prevSelectedPosition != RecyclerView.NO_POSITION && prevSelectedPosition != position) {
            adapter.episodes[prevSelectedPosition].isSelected = false
        }

        // Set new selected position
        adapter.selectedPosition = position
        server.isSelected = true

        // The position is offset by the adapter's pageIndex, so pageIndex 20 and position 3 give
        // 23.
        val globalIndex = adapter.pageIndex + position

        // Get the episode from adapter
        val episode: Server? = adapter.getEpisode(globalIndex)
        val episodeListener = adapter.listener
        episodeListener?.onEpisodeSelected(server, streamingData, globalIndex, episode)
        adapter.notifyDataSetChanged()
    }
}
