/*
 * Binds the playlist sheet's rows from playLists and marks the row whose id matches
 * selectedPlayList. Every bind sets new click listeners that capture that row's PlayList. The row
 * goes through AdapterClickListener2, and the delete icon calls listener directly.
 * OnPlayListSelectedListener receives both.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.base.api.model.PlayList

/**
 * The rows of the playlist sheet. A row tap picks the playlist (AdapterClickListener2 kind 0),
 * its delete icon asks to delete it. The entry without an id ("ALL") cannot be deleted, so it
 * has no delete icon.
 */
class PlayListAdapter(val context: Context) : RecyclerView.Adapter<PlayListAdapter.PlayListViewHolder>() {

    /**
     * Assigning a new list does not notify the view; the caller must request a redraw.
     */
    var playLists: List<PlayList> = ArrayList()
    var listener: OnPlayListSelectedListener? = null

    /**
     * The playlist shown as chosen; compared by id.
     */
    var selectedPlayList: PlayList? = null

    // The name DialogActionListener uses for the row listener.
    val playListListener: OnPlayListSelectedListener?
        get() = listener

    override fun getItemCount(): Int = playLists.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayListViewHolder =
        PlayListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_play_list, parent, false))

    override fun onBindViewHolder(holder: PlayListViewHolder, position: Int) {
        val playList = playLists[position]
        holder.name.text = playList.playListName ?: ""
        val selected = selectedPlayList
        // Ids are compared with ==. When the selected entry has a null id, every row with a null
        // id shows the check. INVISIBLE keeps the icon's space, so the row layout does not shift.
        holder.checked.visibility =
            if (selected != null && selected.id == playList.id) View.VISIBLE else View.INVISIBLE
        MiscUtils.setHiddenIf(holder.delete, playList.id == null)
        holder.itemView.setOnClickListener(AdapterClickListener2(this, playList, 0))
        // listener is read at tap time, not bind time, and a null listener makes the delete tap do
        // nothing.
        holder.delete.setOnClickListener { listener?.onDeleteRequested(playList) }
    }

    class PlayListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.play_list_name)
        val checked: ImageView = itemView.findViewById(R.id.ic_checked)
        val delete: ImageView = itemView.findViewById(R.id.btn_delete)
    }

    /**
     * Implementers write the two abstract methods, and onPlayListClick forwards to
     * onPlayListSelected by default.
     */
    interface OnPlayListSelectedListener {
        fun onPlayListSelected(playList: PlayList)
        fun onDeleteRequested(playList: PlayList)

        // DialogActionListener's name for a row tap.
        fun onPlayListClick(playList: PlayList) = onPlayListSelected(playList)
    }
}
