/*
 * Binds the list of servers to item_server rows. Each bind sets the title and picks the background
 * by comparing the row's url with playingUrl. It dims flagged rows and installs a new click
 * listener that carries the adapter, the position and the server. servers and playingUrl are plain
 * fields, so a caller that changes them must notify the adapter before rows redraw.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.base.api.model.ServerData

/**
 * The streams of the episode playing; the one playing is highlighted, restricted and failed ones
 * are dimmed. A tapped row reports its stream.
 */
class ServerAdapter(private val context: Context) : RecyclerView.Adapter<ServerAdapter.ServerHolder>() {

    var servers: List<ServerData> = ArrayList()
    var playingUrl: String? = null
    var listener: OnServerDataSelectedListener? = null

    interface OnServerDataSelectedListener {
        fun onServerDataSelected(serverData: ServerData)
    }

    override fun getItemCount(): Int = servers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerHolder =
        ServerHolder(LayoutInflater.from(context).inflate(R.layout.item_server, parent, false))

    override fun onBindViewHolder(holder: ServerHolder, position: Int) {
        val server = servers[position]
        holder.title.text = server.title ?: ""
        // A null url never counts as playing, even when playingUrl is null too.
        holder.itemView.setBackgroundResource(
            if (server.url != null && server.url == playingUrl) R.color.item_episode_selected_bg_color else R.color.item_episode_bg_color
        )
        holder.itemView.alpha = if (server.isRestriction || server.isError) 0.5f else 1f
        // The listener is replaced on every bind, so a recycled row never keeps the previous
        // server's listener.
        holder.itemView.setOnClickListener(ItemClickListener2(this, position, server, 1))
    }

    class ServerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(ViewIds.tv_server_title)
    }
}
