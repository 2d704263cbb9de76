/*
 * Shows a list of servers as rows that each hold two episode cells, inflating one row layout per
 * holder. Row p is bound to episodes 2p and 2p+1. Each cell is coloured by its download-selected
 * flag and gets a click listener carrying the adapter, the episode index and the server. With an
 * odd-length list, the last row has its second cell hidden. Titles are shortened by
 * formatEpisodeTitle before display.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.base.api.model.Server

class EpisodeAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var episodes: List<Server> = ArrayList()
    /**
     * Starts at -1, before any episode is selected.
     */
    var selectedPosition: Int = -1
    var pageIndex = 0
    var listener: OnServerSelectedListener? = null


    // Each row shows two episodes
    override fun getItemCount(): Int {
        // Rounds up, so 5 episodes give 5/2 = 2 full rows plus 1 for the remainder, 3 rows in all;
        // an empty list gives 0 rows.
        return episodes.size / 2 + if ((episodes.size % 2 > 0)) 1 else 0
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val holder = viewHolder as EpisodeViewHolder
        if (position < itemCount) {
            // Row 2 starts at episode 4. Because the row count rounds up, the first index of any
            // valid row is inside the list.
            val firstIndex = position * 2
            if (firstIndex < episodes.size) {
                val server = episodes[firstIndex]
                val title = server.title
                // A null title sets empty text, so a recycled holder does not keep another
                // episode's title.
                if (title != null) {
                    holder.firstTitle.text = formatEpisodeTitle(title)
                } else holder.firstTitle.text = ""
                // The background is set on both branches so a recycled holder never keeps the
                // previous episode's highlight.
                if (server.isDownloadSelected) {
                    holder.firstContainer.setBackgroundResource(R.color.blue0)
                } else {
                    holder.firstContainer.setBackgroundResource(R.color.gray1)
                }

                // Handle first item click
                holder.firstContainer.setOnClickListener(ItemClickListener2(this, firstIndex, server,0))

                // Handle second item if exists
                val secondIndex = firstIndex + 1
                if (secondIndex < episodes.size) {
                    // Shown explicitly because a recycled holder may have had this cell hidden
                    // while bound to an odd-length final row.
                    MiscUtils.show(holder.secondContainer)

                    val secondServer = episodes[secondIndex]
                    val secondTitle = secondServer.title
                    if (secondTitle != null) {
                        holder.secondTitle.text = formatEpisodeTitle(secondTitle)
                    } else holder.secondTitle.text = ""

                    if (secondServer.isDownloadSelected) {
                        holder.secondContainer.setBackgroundResource(R.color.item_episode_selected_bg_color)
                    } else {
                        holder.secondContainer.setBackgroundResource(R.color.item_episode_bg_color)
                    }

                    holder.secondContainer.setOnClickListener(AdapterClickListener(this, secondIndex, secondServer, 0))
                } else {
                    MiscUtils.hide(holder.secondContainer)
                }
            }
        }
    }


    /**
     * attachToRoot is false so RecyclerView adds the row itself, while the parent is still used
     * for the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_download_episode, parent, false)
        return EpisodeViewHolder(view)
    }


    /**
     * Looks up the four cell views once, so binding does not repeat findViewById.
     */
    class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val firstContainer: RelativeLayout
        val firstTitle: TextView
        val secondContainer: RelativeLayout
        val secondTitle: TextView

        init {
            firstContainer = itemView.findViewById(ViewIds.rl_episode1)
            firstTitle = itemView.findViewById(ViewIds.episode_title1)
            secondContainer = itemView.findViewById(ViewIds.rl_episode2)
            secondTitle = itemView.findViewById(ViewIds.episode_title2)
        }


    }

    interface OnServerSelectedListener {
        open fun onServerSelected(server: Server?)
    }

    companion object {
        /**
         * Returns "Ep " plus the second space-separated word: "Episode 12" and "Episode 12 Final"
         * both become "Ep 12". A title with no space, such as "Trailer", is returned unchanged.
         */
        fun formatEpisodeTitle(title: String): String {
            val parts = title.split(" ")
            return if (parts.size > 1) {
                "Ep " + parts[1]
            } else {
                title
            }
        }

    }
}
