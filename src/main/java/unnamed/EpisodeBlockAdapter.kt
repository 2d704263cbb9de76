/*
 * Lists the EpisodeBlock ranges, highlights the selected one and reports a tap on a block that is
 * not selected. Selection lives in each block's isSelected flag. selectBlock rewrites that flag
 * for all blocks at once, so every block that does not hold the episode is cleared.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R

/**
 * The episode blocks (1-50, 51-100, ...) above the episode list; a tapped block is selected and
 * reported to the listener, which loads its episodes.
 */
class EpisodeBlockAdapter(private val context: Context) : RecyclerView.Adapter<EpisodeBlockAdapter.BlockHolder>() {

    /**
     * Filled by the caller, which must call a notify method, or selectBlock, after changing it.
     */
    val blocks: MutableList<EpisodeBlock> = ArrayList()
    var listener: OnBlockSelectedListener? = null

    fun interface OnBlockSelectedListener {
        fun onBlockSelected(block: EpisodeBlock)
    }

    /** Selects the block that holds [episode] (1-based), without reporting it. */
    fun selectBlock(episode: Int) {
        // Example: with blocks 1..50 and 51..100, episode 73 selects only the second. An episode
        // that lies in no block clears every flag.
        blocks.forEach { it.isSelected = episode in it.startPosition..it.endPosition }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = blocks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockHolder =
        BlockHolder(LayoutInflater.from(context).inflate(R.layout.item_episode_block, parent, false))

    override fun onBindViewHolder(holder: BlockHolder, position: Int) {
        val block = blocks[position]
        // Shows the inclusive range, for example 51 and 100.
        holder.title.text = context.getString(R.string.episode_block_format, block.startPosition, block.endPosition)
        holder.title.setBackgroundResource(
            if (block.isSelected) R.color.btn_switch_episode_mode_active_bg else R.color.btn_switch_episode_mode_inactive_bg
        )
        holder.itemView.setOnClickListener {
            if (!block.isSelected) {
                // Selecting by startPosition picks the tapped block, because a block's start
                // always lies in its own range. A tap on the block already selected does nothing,
                // so the listener never reloads the same block.
                selectBlock(block.startPosition)
                listener?.onBlockSelected(block)
            }
        }
    }

    class BlockHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(ViewIds.block_title)
    }
}
