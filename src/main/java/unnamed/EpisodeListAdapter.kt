/*
 * Shows one page of episodes and keeps selectedPosition in step with whichever episode is flagged
 * selected. Setting episodes recomputes the selection, and scrollToSelected posts a scroll that
 * runs once the list has laid out. A tapped row goes to EpisodeClickListener with its bind-time
 * position.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.base.api.model.Server
import com.prirafen.base.api.model.ServerData

/**
 * The episode rows of the watch mode, one page (block of 50) at a time. pageIndex is what the
 * episode-list observer stores for the page; a tapped row reports its episode, the streams of
 * it, pageIndex + row and the episode after it.
 */
class EpisodeListAdapter(val context: Context, val mRecyclerView: RecyclerView) :
    RecyclerView.Adapter<EpisodeListAdapter.EpisodeHolder>() {

    /** A new page keeps the row of the episode marked selected, if it has one. */
    var episodes: List<Server> = ArrayList()
        set(value) {
            field = value
            // indexOfFirst returns -1 when nothing is flagged. That equals
            // RecyclerView.NO_POSITION, so scrollToSelected then does nothing.
            selectedPosition = value.indexOfFirst { it.isSelected }
        }
    var selectedPosition: Int = RecyclerView.NO_POSITION
    var pageIndex: Int = 0
    var listener: OnEpisodeSelectedListener? = null

    interface OnEpisodeSelectedListener {
        fun onEpisodeSelected(server: Server, serverData: List<ServerData>, index: Int, episode: Server?)
    }

    /** The episode after the one at [index] (pageIndex + row), or null at the end of the page. */
    fun getEpisode(index: Int): Server? = episodes.getOrNull(index - pageIndex + 1)

    /**
     * Example: pageIndex 50 and index 53 read row 4 of the page, the episode after row 3. Past the
     * last row, getOrNull returns null.
     */
    fun serverAt(index: Int): Server? = getEpisode(index)

    /** Brings the selected row into view once the list has laid it out. */
    fun scrollToSelected() {
        if (selectedPosition != RecyclerView.NO_POSITION) {
            // post delays the scroll until after the pending layout pass, so the target row
            // exists.
            mRecyclerView.post(ScrollToPositionRunnable(this, selectedPosition))
        }
    }

    override fun getItemCount(): Int = episodes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeHolder =
        EpisodeHolder(LayoutInflater.from(context).inflate(R.layout.item_episode, parent, false))

    override fun onBindViewHolder(holder: EpisodeHolder, position: Int) {
        val server = episodes[position]
        holder.title.text = server.title ?: ""
        holder.itemView.setBackgroundResource(
            if (server.isSelected) R.color.item_episode_selected_bg_color else R.color.item_episode_bg_color
        )
        // position is fixed at bind time. A later change to episodes must be followed by a notify,
        // or the listener gets stale indexes.
        holder.itemView.setOnClickListener(EpisodeClickListener(server, this, position))
    }

    class EpisodeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(ViewIds.episode_title)
    }
}
