/*
 * Binds stored search keywords to rows. Each bind wires a tap to listener and the remove button to
 * a MultiClickListener built around manager.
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

/**
 * The search screen's recent keywords. A tap on a keyword goes to listener; its remove button goes
 * to manager's listener. Assigning keyWords does not notify the adapter.
 */
class SearchHistoryAdapter(private val context: Context) : RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder>() {

    /**
     * Assigning keyWords alone does not redraw, so callers must notify the adapter after replacing
     * it.
     */
    var keyWords: List<SearchHistory> = ArrayList()
    /**
     * Created by the adapter, so code that wants remove taps sets its listener on adapter.manager.
     */
    val manager = WatchHistoryManager()
    /**
     * A null listener leaves keyword taps ignored.
     */
    var listener: OnKeyWordClickListener? = null

    override fun getItemCount(): Int = keyWords.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder =
        HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false))

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val history = keyWords[position]
        holder.keyWord.text = history.keyWord
        // The entry is captured at bind time, so a recycled holder reports the row last bound to
        // it.
        holder.itemView.setOnClickListener { listener?.onKeyWordClick(history) }
        // A new listener is made on every bind, with kind 5 and this row's entry.
        holder.remove.setOnClickListener(MultiClickListener(5, manager, history))
    }

    /**
     * Looks up the keyword text and remove button once per holder rather than on every bind.
     */
    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val keyWord: TextView = view.findViewById(R.id.search_history_key_word)
        val remove: ImageView = view.findViewById(R.id.search_history_remove)
    }

    interface OnKeyWordClickListener {
        fun onKeyWordClick(searchHistory: SearchHistory)
    }
}
